/*
 * Keeps only the "supplyDemand" block. An answer without that block makes the constructor throw,
 * so the home request ends in onError.
 */
package com.jaldevex.kongtiaosbw.protocol.result;

import com.jaldevex.kongtiaosbw.view.ecommerce.HomeItem;

import org.json.JSONException;
import org.json.JSONObject;

// 首页数据 ("gethome")
public class HomeResult {
	private HomeItem supplyDemand;

	public HomeResult(JSONObject json) throws JSONException {
		supplyDemand = new HomeItem(json.getJSONObject("supplyDemand"));
	}

	public HomeItem getSupplyDemand() {
		return supplyDemand;
	}
}
