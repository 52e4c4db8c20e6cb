/*
 * Turns the "getBanner" answer into an AdvResult holding one Adv per array element, in order.
 */
package com.jaldevex.kongtiaosbw.protocol.action;

import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;
import com.jaldevex.kongtiaosbw.protocol.result.Adv;
import com.jaldevex.kongtiaosbw.protocol.result.AdvResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 广告条："getBanner"的JSON数组{title, url}
public class BannerAction extends SoapAction<AdvResult> {
	public BannerAction() {
		super(ACTION_TYPE.ACTION_COMMON, "getBanner");
	}

	@Override
	public AdvResult parseJson(String jsonString) throws Exception {
		// An empty array gives an empty list. An element missing title or url throws, so the whole
		// answer fails with error -1 and no partial list is returned.
		JSONArray array = new JSONArray(jsonString);
		AdvResult result = new AdvResult();
		result.list = new ArrayList<Adv>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Adv adv = new Adv();
			adv.title = item.getString("title");
			adv.url = item.getString("url");
			result.list.add(adv);
		}
		return result;
	}
}
