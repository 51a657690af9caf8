/*
 * Asks the user to rate the app and records the answer in the given SharedPreferences: yes sets
 * "rated" and opens this package's market details page, no stores a "ShowRateAfterTime" timestamp.
 * Either choice closes the dialog.
 */
package com.zalsalor.news.cameroon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class RateDialogue extends Dialog implements android.view.View.OnClickListener {

	public Activity c;
	public Dialog d;
	public View yes, no;
	SharedPreferences prefs = null;

	public RateDialogue(Activity a,  SharedPreferences prefs) {
		super(a);
		this.c = a;

		this.prefs = prefs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_dialogue2);
		yes = findViewById(R.id.yes);
		no = findViewById(R.id.no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(android.view.View v) {

		switch (v.getId()) {
		case R.id.yes:
			// commit writes synchronously, so the flag is stored before the market app takes over.
			prefs.edit().putBoolean("rated", true).commit();
			rate();
			break;

		case R.id.no:
			// Postpones the next prompt by three days.
			prefs.edit()
					.putLong("ShowRateAfterTime",
							System.currentTimeMillis() + 3 * DateUtils.DAY_IN_MILLIS)
					.commit();
			dismiss();
			break;

		default:
			break;
		}
		dismiss();
	}

	private void rate() {

		Toast.makeText(c, "Please Rate this App.", Toast.LENGTH_LONG).show();
		// Needs an installed app that handles market: URIs for this intent to resolve.
		c.startActivity(new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("market://details?id=" + c.getPackageName())));

	}

}
