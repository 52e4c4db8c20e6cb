/*
 * A ScrollView whose touch interception can be switched off. While disabled it never intercepts,
 * so a child such as the banner keeps a whole gesture even when the gesture turns vertical. While
 * enabled it acts as a plain ScrollView.
 */
package com.jaldevex.kongtiaosbw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

// 广告条滑动时不抢它的触摸
public class HeadlineScrollView extends ScrollView {
	private boolean scrollDisable;

	public HeadlineScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollDisable(View view, boolean disable) {
		scrollDisable = disable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !scrollDisable && super.onInterceptTouchEvent(ev);
	}
}
