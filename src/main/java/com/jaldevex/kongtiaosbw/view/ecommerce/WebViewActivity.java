/*
 * Opened when a catalog banner ad is tapped, carrying that ad's title and url; the page loads
 * inside this screen's WebView.
 */
package com.jaldevex.kongtiaosbw.view.ecommerce;

import android.os.Bundle;
import android.webkit.WebView;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.newview.ec.BaseActivity;

// 网页：加载"url"，标题为"title"
public class WebViewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backkeyExit = false;
		setContentView(R.layout.webview_activity);
		initView();
		initEvent();
		setHeadtitle(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
	}
}
