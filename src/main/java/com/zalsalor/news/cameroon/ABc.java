package com.zalsalor.news.cameroon;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Ad check: a url is an ad when its host is one of the app's ad hosts (R.array.ad_hosts) or lies
 * under one.
 */
public class ABc {
	String[] hosts;

	public ABc(Context cx) {
		hosts = cx.getResources().getStringArray(R.array.ad_hosts);
	}

	public boolean isABc(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null)
			return false;
		host = host.toLowerCase(Locale.US);
		for (String h : hosts) {
			if (host.equals(h) || host.endsWith("." + h))
				return true;
		}
		return false;
	}
}
