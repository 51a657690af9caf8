/*
 * Drives the in-app browser activity under Robolectric, started with a site id, url and name. It
 * checks the WebViewClient's decisions, the menu items, the back key and error toasts. Requests
 * are made directly on the client taken from the shadow WebView. Ad and video urls must be
 * overridden, ad requests answered with an empty text body, and other urls left to load.
 */
package com.zalsalor.news.cameroon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowerActTest {
	static final String SITE = "https://www.cameroon-tribune.cm";
	static final String VIA = "https://play.google.com/store/apps/details?id=com.zalsalor.news.cameroon";
	BrowerAct browser;
	WebView web;
	WebViewClient client;

	@Before
	public void setUp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowerAct.class)
				.putExtra("sid", 1).putExtra("url", SITE).putExtra("name", "Cameroon Tribune");
		browser = Robolectric.buildActivity(BrowerAct.class, intent).setup().get();
		// The tests act on the activity's own WebView, the same one whose client is fetched next.
		web = browser.mWebView;
		client = shadowOf(web).getWebViewClient();
	}

	/** Asks the client for a request as the WebView does. */
	WebResourceResponse intercept(final String url) {
		return client.shouldInterceptRequest(web, new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return false; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return null; }
		});
	}

	/**
	 * Sends both halves of a back key press through dispatchKeyEvent, as the system delivers them.
	 */
	void pressBack() {
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void adHostsAndHostsUnderThemAreKeptOutWithAnEmptyBody() throws IOException {
		// The urls cover one bare ad host and one host under an ad host. A read of -1 shows the
		// substituted body is empty.
		for (String url : new String[] { "https://doubleclick.net/x", "https://pagead2.googlesyndication.com/pagead/show_ads.js" }) {
			assertTrue(url, client.shouldOverrideUrlLoading(web, url));
			WebResourceResponse response = intercept(url);
			assertEquals("text/plain", response.getMimeType());
			assertEquals(-1, response.getData().read());
		}
	}

	@Test
	public void otherPagesLoad() {
		// The third host only contains an ad host's name: it neither equals it nor ends with a dot
		// plus it, so the suffix match must let it through. The about:blank url has no host at
		// all.
		for (String url : new String[] { SITE + "/politique", SITE + "/sante/covid-19-le-point", "https://notdoubleclick.net.example.com/", "about:blank" }) {
			assertFalse(url, client.shouldOverrideUrlLoading(web, url));
			assertNull(url, intercept(url));
		}
	}

	@Test
	public void videoIsKeptOut() {
		assertTrue(client.shouldOverrideUrlLoading(web, SITE + "/clip.mp4"));
	}

	@Test
	public void refreshReloadsThroughJavaScript() {
		shadowOf(browser).clickMenuItem(R.id.refresh);
		assertEquals("javascript:window.location.reload( true )", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void closeFinishes() {
		shadowOf(browser).clickMenuItem(R.id.close);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void shareGivesEachAppTheFinishedPage() {
		MainActivityTest.installSharer("com.twitter.android");
		MainActivityTest.installSharer("com.google.android.gm");
		String page = SITE + "/article";
		web.loadUrl(page);
		// The page is reported finished by hand before sharing, since both share texts are checked
		// to carry this url.
		client.onPageFinished(web, page);
		shadowOf(browser).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(browser).getNextStartedActivity();
		// The first registered app becomes the chooser's main intent and the second arrives among
		// the initial intents, each with its own text layout.
		Intent twitter = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Intent gmail = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("com.twitter.android", twitter.getPackage());
		assertEquals(web.getTitle() + " " + page + "\n Via " + VIA, twitter.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.google.android.gm", gmail.getPackage());
		assertEquals(web.getTitle(), gmail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(web.getTitle() + "\r\n" + page + "\n  Via " + VIA, gmail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backWalksHistoryThenLeaves() {
		// Two history entries allow one step back. The first press calls goBack, and the second,
		// with no history left, finishes the activity.
		shadowOf(web).pushEntryToHistory(SITE);
		shadowOf(web).pushEntryToHistory(SITE + "/article");
		pressBack();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		pressBack();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void loadErrorIsToasted() {
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", SITE);
		assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
	}
}
