/*
 * One banner ad as BannerAction reads it. It is Serializable, as AdvSuperResult's cached lists
 * require.
 */
package com.jaldevex.kongtiaosbw.protocol.result;

import java.io.Serializable;

public class Adv implements Serializable {
	public String title;
	public String url;
}
