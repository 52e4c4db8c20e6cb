/*
 * Runs each SoapAction on a new thread of its own and posts the outcome to the main thread, so
 * listeners may touch views. Nothing queues the calls, so answers can come back in any order.
 */
package com.jaldevex.kongtiaosbw.protocol.base;

import android.os.Handler;
import android.os.Looper;

import com.jaldevex.kongtiaosbw.R;
import com.jaldevex.kongtiaosbw.WiseSiteApplication;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

// 后台线程POST到server_url+方法名，主线程回调结果或HTTP状态码(其他失败为-1)
public class ProtocolManager {
	private static ProtocolManager instance = new ProtocolManager();

	public static ProtocolManager getProtocolManager() {
		return instance;
	}

	public void submitAction(final SoapAction action) {
		// The method name is appended with no separator, so server_url must end exactly where
		// method names begin.
		final String url = WiseSiteApplication.getContext().getString(R.string.server_url) + action.method;
		final String body = new JSONObject(action.params).toString();
		// Read at submit time, so a listener set after submitAction is never called.
		final SoapAction.ActionListener listener = action.listener;
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				int code;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.getBytes("UTF-8"));
					code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						// The "\A" delimiter makes the whole stream one token. An empty body makes
						// next() throw, which turns into code -1.
						result = action.parseJson(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					}
				} catch (Exception e) {
					code = -1;
				}
				final Object answer = result;
				final int status = code;
				if (listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (status == HttpURLConnection.HTTP_OK) {
								listener.onSucceed(answer);
							} else {
								listener.onError(status);
							}
						}
					});
				}
			}
		}.start();
	}
}
