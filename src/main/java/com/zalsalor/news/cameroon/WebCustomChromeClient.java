/*
 * Forwards WebView load progress to the owning activity's window progress bar, held through a weak
 * reference so a collected activity is skipped.
 */
package com.zalsalor.news.cameroon;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebCustomChromeClient extends WebChromeClient {
	private final WeakReference<Activity> mActivity;

	public WebCustomChromeClient(Activity activity) {
		super();
		mActivity = new WeakReference<Activity>(activity);
	}

	private void setProgress(int progress) {
		Activity localActivity = mActivity.get();
		if (localActivity != null) {
			// Window progress runs 0 to 10000, so the WebView's 0 to 100 is scaled by 100, e.g. 45
			// becomes 4500; at 100 the indeterminate spinner is hidden.
			localActivity.setProgress(progress * 100);
			if (progress >= 100) {
				localActivity.setProgressBarIndeterminateVisibility(false);
			}
		}
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		setProgress(progress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

}
