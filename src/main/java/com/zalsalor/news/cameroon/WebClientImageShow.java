/*
 * Web client for BrowerAct that blocks navigations and requests for which adBlocker.isAd or
 * isVedioTrue returns true, and reports each finished page's URL and title to BrowerAct's static
 * fields. Blocked subresources get an empty plain-text response instead of reaching the network,
 * and blocked navigations are cancelled by returning true. Load errors show their description in a
 * toast.
 */
package com.zalsalor.news.cameroon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

public class WebClientImageShow extends WebViewClient {
	final int sdk = android.os.Build.VERSION.SDK_INT;
	long time = 0;
	boolean flg2 = false;

	private final WeakReference<BrowerAct> mActivity;
	/**
	 * Strong reference taken from the weak one at construction; the callbacks read adBlocker and
	 * FirstVisit through it.
	 */
	private final BrowerAct localActivity;

	public WebClientImageShow(BrowerAct activity) {
		super();
		mActivity = new WeakReference<BrowerAct>(activity);
		localActivity = mActivity.get();
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		String t = view.getTitle();
		BrowerAct.setCurrentURL(url);
		// On a first visit a missing or empty title records the finish time in time and sets flg2;
		// the null test short-circuits before t.length(), since t holds the same title.
		if (localActivity.FirstVisit) {
			
			if (view.getTitle() == null || t.length() < 1) {
				time = System.currentTimeMillis();
				flg2 = true;
			}

		}
		
		BrowerAct.setPageTitle(t);

	}
	
	@Override
	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);

		if (localActivity != null)
			Toast.makeText(localActivity.getApplicationContext(), description,
					Toast.LENGTH_LONG).show();
		
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		try {
			// Returning true stops the WebView navigating, so matching URLs are dropped; if the
			// check throws, the URL is handed to another app through ACTION_VIEW and the WebView
			// still loads it.
			return localActivity.adBlocker.isAd(url) || isVedioTrue(url);
		} catch (Exception e2) {

			e2.printStackTrace();
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				mActivity.get().startActivity(i);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return false;
		}

	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(
			final WebView view, WebResourceRequest request) {
		// Called on API 21 and later; matching requests get an empty body, and returning null lets
		// the WebView fetch all others normally.
		String url=request.getUrl().toString();

	if (localActivity.adBlocker.isAd(url) || isVedioTrue(url)){
			
			return new WebResourceResponse(
					"text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    
	} 
 return null;
}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (localActivity.adBlocker.isAd(url)
				
				||isVedioTrue(url) 
				
				)
			{
			
			return new WebResourceResponse(
					"text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
		}
		return null;
	}

	Intent isVedio(String url) {
		Intent i1 = new Intent(Intent.ACTION_VIEW);
		Intent i2 = null;
		if (url.contains(".mp4"))

			i2 = i1.setDataAndType(Uri.parse(url), "video/*");

		else if (url.contains("vnd.youtube"))

			i2 = i1.setData(Uri.parse(url));

		else if (url.contains(".3gp"))

			i2 = i1.setData(Uri.parse(url));

		else if (url.contains(".flv"))

			i2 = i1.setDataAndType(Uri.parse(url), "video/*");

		else if (url.contains(".mp3"))

			i2 = i1.setData(Uri.parse(url));

		else if (url.contains(".wmv"))

			i2 = i1.setData(Uri.parse(url));

		else if (url.contains("market://"))

			;

		return i2;
	}

	/**
	 * Plain substring checks, so "clip.mp4x" also matches; the regex matches "vid" at a word
	 * start, e.g. "/video/" matches but "/avid" does not.
	 */
	boolean isVedioTrue(String url) {
		return (
		url.contains(".mp4")||url.contains("vnd.youtube")

		|| url.contains(".3gp")

		|| url.contains(".flv")

		|| url.contains(".mp3")

		|| url.contains(".wmv")

		|| url.contains("market://")
		
		|| url.matches("(?s).*\\bvid.*")
		
		);
	}

}
