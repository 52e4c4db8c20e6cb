/*
 * Hands the body back untouched; callers such as CatalogItemActivity4 parse it and deal with bad
 * JSON themselves.
 */
package com.jaldevex.kongtiaosbw.protocol.action;

import com.jaldevex.kongtiaosbw.protocol.base.SoapAction;

// 商品列表，结果为原始JSON文本
public class RecommendProductAction extends SoapAction<String> {
	public RecommendProductAction(ACTION_TYPE type, String method) {
		super(type, method);
	}

	@Override
	public String parseJson(String jsonString) {
		return jsonString;
	}
}
