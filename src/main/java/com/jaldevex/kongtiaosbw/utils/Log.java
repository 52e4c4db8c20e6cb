/*
 * Forwards to android.util.Log with the same tag, message and throwable.
 */
package com.jaldevex.kongtiaosbw.utils;

public class Log {
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
	}
}
