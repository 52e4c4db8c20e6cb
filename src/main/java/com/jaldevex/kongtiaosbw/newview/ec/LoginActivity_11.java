/*
 * Login screen. The button sends the typed username and password to "login". A flag of 1 closes
 * the screen through goback, and any other flag shows login_failed. A request or parse failure
 * shows load_error instead.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.protocol.base.ProtocolManager;
import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;

import org.json.JSONObject;

// 登录：成功返回，否则提示
public class LoginActivity_11 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backkeyExit = false;
		setContentView(R.layout.login_activity_11);
		initView();
		initEvent();
		error_layout = findViewById(R.id.error_layout);
		error_text = findViewById(R.id.error_text);
		final EditText username = findViewById(R.id.login_username);
		final EditText password = findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(username.getText().toString(), password.getText().toString());
			}
		});
	}

	private void login(String name, String pass) {
		// Checked before any request, so an empty field shows login_empty at once and nothing is
		// sent.
		if (name.length() == 0 || pass.length() == 0) {
			showError(R.string.login_empty);
			return;
		}
		SoapAction<Integer> loginAction = new SoapAction<Integer>(SoapAction.ACTION_TYPE.ACTION_COMMON, "login") {
			@Override
			public Integer parseJson(String jsonString) throws Exception {
				// An answer without an integer "flag" throws here, which ends in error -1 and
				// load_error rather than login_failed.
				return new JSONObject(jsonString).getInt("flag");
			}
		};
		loginAction.addJsonParam("username", name);
		loginAction.addJsonParam("password", pass);
		loginAction.setActionListener(new SoapAction.ActionListener<Integer>() {
			@Override
			public void onSucceed(Integer flag) {
				// Only flag 1 counts as success; 0, 2 or any other value is treated as a rejected
				// login.
				if (flag == 1) {
					goback();
				} else {
					showError(R.string.login_failed);
				}
			}

			@Override
			public void onError(int code) {
				showError(R.string.load_error);
			}
		});
		ProtocolManager.getProtocolManager().submitAction(loginAction);
	}
}
