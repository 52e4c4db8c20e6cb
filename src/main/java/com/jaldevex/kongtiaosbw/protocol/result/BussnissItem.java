/*
 * One product from a "gqlist" answer. A missing title or content makes the constructor throw
 * JSONException. It is Serializable so it can travel in an Intent extra.
 */
package com.jaldevex.kongtiaosbw.protocol.result;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BussnissItem implements Serializable {
	public String title;
	public String content;

	public BussnissItem(JSONObject json) throws JSONException {
		title = json.getString("title");
		content = json.getString("content");
	}

	// 网格里显示标题
	@Override
	public String toString() {
		return title;
	}
}
