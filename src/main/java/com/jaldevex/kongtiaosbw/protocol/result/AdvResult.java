/*
 * BannerAction's result. advToSuper adopts an AdvSuperResult's list itself rather than a copy.
 */
package com.jaldevex.kongtiaosbw.protocol.result;

import java.util.ArrayList;

public class AdvResult {
	public ArrayList<Adv> list;

	public void advToSuper(AdvSuperResult result) {
		list = result.list;
	}
}
