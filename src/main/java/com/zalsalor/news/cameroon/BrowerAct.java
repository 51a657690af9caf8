/*
 * Hosts an in-app browser for one site picked from the grid: onCreate reads url, sid and name from
 * the launching intent's extras, sets up the WebView with a WebClientImageShow and a
 * WebCustomChromeClient, loads the url and records a visit for sid through dbhelp. The web client
 * writes each finished page's URL and title into the static currentUrl and pageTitle through the
 * synchronized setters, and the share menu reads them back, so they describe the most recently
 * finished page in any instance. Pause, resume and destroy are forwarded to the WebView, start and
 * stop open and close the EasyTracker session, and the back key walks WebView history before
 * leaving.
 */
package com.zalsalor.news.cameroon;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class BrowerAct extends ActionBarActivity {

	WebView mWebView;
	/**
	 * pageTitle is static and shared by all instances; it starts as the app name in onCreate and
	 * is then replaced by setPageTitle after each finished page.
	 */
	WebSettings mWebSetting;static String pageTitle;
	String url;
	String html = "";
	boolean isFevo = false, FlgOnce = false;
	/**
	 * currentUrl is overwritten with every finished page URL by setCurrentURL; currentUrl2 is the
	 * app's own store link appended as the " Via " suffix of shared text.
	 */
	static String currentUrl = "https://play.google.com/store/apps/details?id=",currentUrl2 = "https://play.google.com/store/apps/details?id=";
	String name;
	boolean FirstVisit = false;
	ProgressDialog progressDialog;
FrameLayout mBanner;
	dbhelp db;int sid;String URL;
	AdBlocker adBlocker;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below; FEATURE_PROGRESS lets
		// WebCustomChromeClient drive the window progress bar.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_PROGRESS);
adBlocker=new AdBlocker(this);

		pageTitle = getResources().getString(R.string.app_name);
		setContentView(R.layout.browser);
		// The activity must be started with url, sid and name extras, as GridViewAdapter.onClick
		// supplies them; getExtras() is used without a null check.
		url = getIntent().getExtras().getString("url");
		sid = getIntent().getExtras().getInt("sid");
		name = getIntent().getExtras().getString("name");
		// rebuilt on every visit so the package name is appended only once
		currentUrl2 = Data.appUrl + getPackageName();
		setTitle(name);
		this.mWebView = findViewById(R.id.webView);
		this.mWebSetting = this.mWebView.getSettings();

		mWebSetting.setJavaScriptEnabled(true);

		mWebSetting.setAllowFileAccess(true);
		// Settings, the initial load and the banner lookup share one try, so an exception here is
		// only logged and skips every step after it.
		try {
			mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
			mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
			mWebSetting.setLightTouchEnabled(true);

			mWebSetting.setSupportZoom(true);

			// setDisplayZoomControls exists only from API 11, so older devices skip it and keep
			// the on-screen buttons that setBuiltInZoomControls turns on.
			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				mWebSetting.setDisplayZoomControls(false);
			}
			mWebSetting.setSaveFormData(true);
			mWebSetting.setSavePassword(true);

			mWebSetting.setBuiltInZoomControls(true);

			mWebSetting.setLoadsImagesAutomatically(true);
			mWebSetting.setUseWideViewPort(false);

			mWebSetting.setTextSize(WebSettings.TextSize.NORMAL);

			// The client gets this activity so it can read FirstVisit and adBlocker and push page
			// URL and title into the static fields.
			mWebView.setWebViewClient(new WebClientImageShow(this));

			mWebView.setWebChromeClient(new WebCustomChromeClient(this));
			CookieManager.getInstance().setAcceptCookie(true);

			// Restores back and forward history after recreation; the loadUrl below still loads
			// the intent's url on top of it.
			if (savedInstanceState != null)
				mWebView.restoreState(savedInstanceState);
			mWebView.setKeepScreenOn(true);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(true);

			mWebView.setInitialScale(150);
			mWebView.loadUrl(url);
			// A failing visit update is logged and does not stop the page load already started.
			try {

				db = new dbhelp();
			
				db.setSiteVisit_Update(sid);
			} catch (Exception e) {
				e.printStackTrace();
			}

mBanner = findViewById(R.id.adView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		sdk = Build.VERSION.SDK_INT;
		try{
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			Toast.makeText(this, "Loading... Plz w8!",
					Toast.LENGTH_LONG).show();

		}}catch(Exception e){}
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Loading empty data first clears the shown page; the WebView must not be touched after
		// destroy.
		mWebView.loadData("", "text/html", "utf-8");
		mWebView.destroy();
	};

	int sdk = 0;
	String tag = "BrowerAct";
boolean flg=false;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		final int id = item.getItemId();
		Log.i(tag, item.getTitle() + "");
		if (id == R.id.close) {

			this.finish();

		}
		else if (id == R.id.refresh) {
			// Reloads from inside the page, which relies on JavaScript being enabled in onCreate.
			mWebView.loadUrl("javascript:window.location.reload( true )");
		} else if (id == R.id.share) {
		
			
			// Uses the static title and URL of the last finished page rather than this WebView's
			// own values.
			shareItem(pageTitle,currentUrl);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Null becomes an empty string so later string joins never produce the text "null".
	 */
	public static synchronized void setPageTitle(String txt) {
		pageTitle = "";
		pageTitle = txt == null ? "" : txt;

	}

	public static synchronized void setCurrentURL(String Url) {
		currentUrl = Url;

	}

	public void invokeShare() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "News2");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "News3");

		startActivity(Intent.createChooser(shareIntent, "News"));

	}

	private void shareItem(String subj, String url)

	{

		String SHARE_TEXT = mWebView.getTitle() + " " + mWebView.getUrl()
				+ "\n Via " + currentUrl2;
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Only apps accepting plain-text ACTION_SEND are listed; when there are none, nothing is
		// shown.
		final List<ResolveInfo> resInfo = getPackageManager()
				.queryIntentActivities(sendIntent, 0);
		if (!resInfo.isEmpty())

		{
			final List<Intent> targetedShareIntents = new ArrayList<Intent>();

			// One package-targeted intent per app lets each carry different extras: the two mail
			// packages get subj as subject and subj, url and store link as body, every other app
			// gets SHARE_TEXT.
			for (final ResolveInfo resolveInfo : resInfo)

			{

				final String packageName = resolveInfo.activityInfo.packageName;
				final Intent targetedShareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				if ("com.twitter.android".equals(packageName)) {

					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
				} else if ("com.google.android.gm".equals(packageName)) {

					targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subj);

					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, subj
							+ "\r\n" + url + "\n  Via " + currentUrl2);

				} else if ("com.android.email".equals(packageName)) {

					targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, subj + "\n"
							+ url + "\n Via " + currentUrl2);

				} else {

					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
				}
				targetedShareIntent.setPackage(packageName);

				targetedShareIntents.add(targetedShareIntent);

			}

			// The first targeted intent becomes the chooser's main target and the rest are offered
			// through EXTRA_INITIAL_INTENTS; remove(0) always finds an element because resInfo was
			// non-empty.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Share");

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));

			BrowerAct.this.startActivityForResult(chooserIntent, 0);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back steps through WebView history and is consumed; with no history left it falls
		// through to the default, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Ties the analytics session to the visible lifetime; activityStop in onStop must pair
		// with this call.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(this).activityStop(this);
	}

}
