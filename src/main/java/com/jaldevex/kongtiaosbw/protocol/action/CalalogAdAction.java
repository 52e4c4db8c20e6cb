/*
 * Inherits RecommendProductAction unchanged, so its result is the raw answer text.
 */
package com.jaldevex.kongtiaosbw.protocol.action;

// 目录广告设置，结果同样为原始JSON文本
public class CalalogAdAction extends RecommendProductAction {
	public CalalogAdAction(ACTION_TYPE type, String method) {
		super(type, method);
	}
}
