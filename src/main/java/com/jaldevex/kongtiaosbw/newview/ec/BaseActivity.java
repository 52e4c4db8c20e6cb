/*
 * Base screen class that fills shared fields in onCreate (this activity, its context and
 * application, the runtime class's simple name and a toString key) and offers header and
 * error-panel helpers. A subclass calls initView after setting its layout to find the back button,
 * title and person button, and then calls initEvent to wire the back button to goback. onKeyDown
 * sends a back-key press to onBackKeyDown, which either runs the double-press exit or calls
 * goback, depending on backkeyExit. The error helpers act only once a subclass has assigned
 * error_layout and error_text.
 */
package com.jaldevex.kongtiaosbw.newview.ec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevex.kongtiaosbw.R;

public class BaseActivity extends Activity {
	protected Activity act;
	protected Context context;
	protected Application app;// 全局application类
	protected String actkey;
	
	protected String LX = "LX";

	protected ImageButton backprev;
	protected TextView headtitle;
	protected ImageButton headperson;

	protected View error_layout;
	protected TextView error_text;
	
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long exitTime = 0;
	
	/**
	 * A subclass sets this to false to make the back key leave through goback instead of the
	 * double-press exit.
	 */
	protected boolean backkeyExit = true;
	
	protected String classname = "";

	/**
	 * Hands the launching intent back as the RESULT_OK data before finishing, so the caller gets a
	 * result whether the back key or the header back button was used.
	 */
	protected void goback() {
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}
	
	protected void hideError(){
		if(error_layout != null){
			error_layout.setVisibility(View.GONE);
		}
	}

	protected void initData() {
	}

	/**
	 * Must run after initView; if backprev is still null at that point, the back button gets no
	 * listener.
	 */
	protected void initEvent() {
		if (backprev != null) {
			backprev.setOnClickListener(gobacklistener);
		}
		if (headtitle != null) {

		}
	}

	/**
	 * Each lookup returns null when the current layout lacks that id, and initEvent and
	 * setHeadtitle allow for that; call it only after setContentView.
	 */
	protected void initView() {
		backprev = findViewById(R.id.ec_back);
		headtitle = findViewById(R.id.ec_title);
		headperson = findViewById(R.id.ec_person);
	}

	/**
	 * Always consumes the key. With backkeyExit set, a press more than 2000 ms after the last one
	 * only shows a toast and restarts the window; a second press inside the window finishes the
	 * screen, so on the home (the root) the program ends.
	 */
	public boolean onBackKeyDown(int keyCode, KeyEvent event) {
		if (backkeyExit) {
			// 两次按键间隔超过2秒时提示
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			goback();
		}
		return true;
	}

	private View.OnClickListener gobacklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goback();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		context = act;
		app = getApplication();
		
		// Taken from the runtime class, so an instance of a subclass records the subclass name
		// rather than BaseActivity.
		classname = this.getClass().getSimpleName();
		
		actkey = this.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("LIVE", "onDestroy");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is diverted; every other key, and the back key's up
		// event, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return onBackKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setHeadtitle(String txt) {
		if (headtitle != null) {
			headtitle.setText(txt);
		}
	}
	
	protected void showError(String error){
		if(error_layout != null && error_text != null){
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(error);
		}
	}
	
	/**
	 * Resolves the string resource and shows it through showError(String), so an unknown id throws
	 * from getString before the panel changes.
	 */
	protected void showError(int textid){
		String errortxt = getString(textid);
		this.showError(errortxt);
    }
	
	protected void showError(String error, boolean btnshow, int shape){
		if(error_layout != null && error_text != null){
			error_layout.setVisibility(View.VISIBLE);
			error_text.setText(error);
		}
	}
	
	protected void showError(int textid, boolean btnshow, int shape){
		String errortxt = getString(textid);
		this.showError(errortxt, btnshow, shape);
	}
	
	
}
