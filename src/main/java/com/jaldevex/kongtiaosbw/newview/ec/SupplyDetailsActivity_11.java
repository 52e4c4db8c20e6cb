/*
 * Needs the "info.entry" extra, which CatalogItemActivity4 fills with the tapped BussnissItem. The
 * item's title goes to the header and its content to details_content.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.protocol.result.BussnissItem;

// 供求详情："info.entry"的标题和内容
public class SupplyDetailsActivity_11 extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backkeyExit = false;
		setContentView(R.layout.supply_details_activity_11);
		initView();
		initEvent();
		BussnissItem item = (BussnissItem) getIntent().getSerializableExtra("info.entry");
		setHeadtitle(item.title);
		((TextView) findViewById(R.id.details_content)).setText(item.content);
	}
}
