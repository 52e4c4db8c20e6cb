/*
 * Start screen. It requests the "gethome" data and stores it in WiseSiteApplication. It then
 * labels the catalog button with the supply-and-demand block's title and enables it. The catalog
 * is opened for a result. A failed request shows load_error and leaves the button untouched.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.WiseSiteApplication;
import com.jaldevex.kongtiaosbw.protocol.base.ProtocolManager;
import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;
import com.jaldevex.kongtiaosbw.protocol.result.HomeResult;

import org.json.JSONObject;

// 首页：加载首页数据，按钮打开供求目录
public class HomeActivty_11 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activty_11);
		initView();
		initEvent();
		error_layout = findViewById(R.id.error_layout);
		error_text = findViewById(R.id.error_text);
		final Button catalogBtn = findViewById(R.id.home_catalog);
		catalogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(HomeActivty_11.this, CatalogActivity4.class), 0);
			}
		});
		//获取首页数据
		SoapAction<HomeResult> homeAction = new SoapAction<HomeResult>(SoapAction.ACTION_TYPE.ACTION_COMMON, "gethome") {
			@Override
			public HomeResult parseJson(String jsonString) throws Exception {
				// A body that is not JSON, or that lacks supplyDemand, throws here, and
				// ProtocolManager reports it as error -1.
				return new HomeResult(new JSONObject(jsonString));
			}
		};
		homeAction.setActionListener(new SoapAction.ActionListener<HomeResult>() {
			@Override
			public void onSucceed(HomeResult home) {
				// Stored before the button is enabled, so the screen the button opens can find the
				// home data in the application.
				WiseSiteApplication.getContext().setHomeResult(home);
				catalogBtn.setText(home.getSupplyDemand().getTitle());
				catalogBtn.setEnabled(true);
			}

			@Override
			public void onError(int code) {
				showError(R.string.load_error);
			}
		});
		ProtocolManager.getProtocolManager().submitAction(homeAction);
	}
}
