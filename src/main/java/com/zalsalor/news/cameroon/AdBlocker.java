package com.zalsalor.news.cameroon;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Ad check: a url is an ad when its host is one of the app's ad hosts (R.array.ad_hosts) or lies
 * under one.
 */
public class AdBlocker {
	String[] hosts;

	public AdBlocker(Context cx) {
		hosts = cx.getResources().getStringArray(R.array.ad_hosts);
	}

	public boolean isAd(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null)
			return false;
		host = host.toLowerCase(Locale.US);
		for (String h : hosts) {
			// The dot before the suffix keeps a host like notdoubleclick.net from matching the
			// listed doubleclick.net.
			if (host.equals(h) || host.endsWith("." + h))
				return true;
		}
		return false;
	}
}
