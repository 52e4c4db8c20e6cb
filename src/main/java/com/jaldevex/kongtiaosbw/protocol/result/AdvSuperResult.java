/*
 * advToSuper adopts the given AdvResult's list itself, so both results then share one list.
 */
package com.jaldevex.kongtiaosbw.protocol.result;

import java.io.Serializable;
import java.util.ArrayList;

// 广告列表的缓存形式
public class AdvSuperResult implements Serializable {
	public ArrayList<Adv> list;

	public void advToSuper(AdvResult result) {
		list = result.list;
	}
}
