/*
 * Shared constants: preference file name, store link prefix and ad unit id.
 */
package com.zalsalor.news.cameroon;

public class Data {
	
	public static String PrefName="ZalsaLor";
	static String appUrl = "https://play.google.com/store/apps/details?id=",
	AdUnit="YOUR_AD_UNIT_ID"
			;

}
