/*
 * Keeps app-wide state. onCreate publishes the instance, so code with no Context of its own, such
 * as ProtocolManager and FileCache, can reach resources and the cache directory. HomeActivty_11
 * stores the last home answer here, and screens can register themselves with addActivity.
 */
package com.jaldevex.kongtiaosbw;

import android.app.Activity;
import android.app.Application;

import com.jaldevex.kongtiaosbw.protocol.result.HomeResult;

import java.util.ArrayList;

// 全局application类：首页数据和打开过的界面
public class WiseSiteApplication extends Application {
	private static WiseSiteApplication instance;

	private HomeResult homeResult;
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static WiseSiteApplication getContext() {
		return instance;
	}

	public HomeResult getHomeResult() {
		return homeResult;
	}

	public void setHomeResult(HomeResult homeResult) {
		this.homeResult = homeResult;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
