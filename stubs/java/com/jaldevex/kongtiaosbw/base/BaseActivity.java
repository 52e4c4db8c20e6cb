package com.jaldevex.kongtiaosbw.base;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Stand-in for the ad SDK: initBanner puts a placeholder banner in the container.
public class BaseActivity {
	public static void initBanner(Activity activity, RelativeLayout container) {
		TextView banner = new TextView(activity);
		banner.setText("AD");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		container.addView(banner, RelativeLayout.LayoutParams.MATCH_PARENT, 100);
	}
}
