/*
 * Shows the sites from the database's site table in a grid. When a site opened with request code
 * 20 returns, it offers at most one prompt: the rating dialog while unrated and past its postpone
 * time, otherwise the share dialog once its own postpone time has passed.
 */
package com.zalsalor.news.cameroon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.GridView;

/**
 * The launcher: a grid of the bundled sites; back from a site it may ask for a rating or a share.
 */
public class MainActivity extends ActionBarActivity {
	dbhelp db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			db = new dbhelp(this);
			((GridView) findViewById(R.id.grid)).setAdapter(new GridViewAdapter(this, db.query("site"), false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 20)
			return;
		SharedPreferences prefs = getSharedPreferences(Data.PrefName, MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// A missing time key reads as 0, so the first return shows the rating dialog. Once the app
		// is rated, only the share time decides.
		if (!prefs.getBoolean("rated", false) && prefs.getLong("ShowRateAfterTime", 0) <= now)
			new RateDialogue(this, prefs).show();
		else if (prefs.getLong("ShowShareFBAfterTime", 0) <= now)
			new tellFriends(this, prefs).show();
	}
}
