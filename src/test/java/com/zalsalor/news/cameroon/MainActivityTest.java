/*
 * Drives the launcher grid and the prompts shown when a site returns. Each test starts from a
 * fresh database, so the grid holds the ten bundled sites. backFromSite delivers request code 20
 * and takes the latest dialog. The keys rated, ShowRateAfterTime and ShowShareFBAfterTime decide
 * which dialog appears, and tests check how far each answer pushes them ahead.
 */
package com.zalsalor.news.cameroon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	static final long DAY = 24 * 60 * 60 * 1000L;
	static final String STORE_LINK = "http://play.google.com/store/apps/details?id=com.zalsalor.news.cameroon";
	MainActivity main;
	SharedPreferences prefs;

	/** Registers an app that takes plain-text ACTION_SEND, as the share code looks them up. */
	static void installSharer(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Before
	public void setUp() {
		DbhelpTest.freshInstall();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		prefs = main.getSharedPreferences(Data.PrefName, 0);
	}

	View cell(int position) {
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// Inflates a cell straight from the adapter with no recycled view, without waiting for the
		// grid's layout pass.
		return grid.getAdapter().getView(position, null, grid);
	}

	Dialog backFromSite() {
		main.onActivityResult(20, Activity.RESULT_CANCELED, null);
		return ShadowDialog.getLatestDialog();
	}

	long postponed(String key) {
		// Gives the remaining delay, the stored due time minus now, so a three-day postpone reads
		// about 259,200,000 ms.
		return prefs.getLong(key, 0) - System.currentTimeMillis();
	}

	@Test
	public void launchShowsTheBundledSites() {
		assertEquals(10, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
		assertEquals("Cameroon Tribune", ((TextView) cell(0).findViewById(R.id.text_up)).getText().toString());
	}

	@Test
	public void tapOpensTheSiteAndCountsTheVisit() {
		cell(1).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(20, started.requestCode);
		BrowerAct browser = Robolectric.buildActivity(BrowerAct.class, started.intent).setup().get();
		assertEquals("https://www.journalducameroun.com", shadowOf(browser.mWebView).getLastLoadedUrl());
		assertEquals("Journal du Cameroun", browser.getTitle().toString());
		assertEquals(1, DbhelpTest.visits(browser.db, 2));
	}

	@Test
	public void rateYesSetsRatedAndOpensTheStore() {
		Dialog dialog = backFromSite();
		assertTrue(dialog instanceof RateDialogue);
		dialog.findViewById(R.id.yes).performClick();
		assertTrue(prefs.getBoolean("rated", false));
		assertEquals("market://details?id=com.zalsalor.news.cameroon", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateNoPostponesThreeDays() {
		Dialog dialog = backFromSite();
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("rated", false));
		// Allows a minute of slack between the time the dialog stored and the time read here.
		assertTrue(Math.abs(postponed("ShowRateAfterTime") - 3 * DAY) < 60000);
	}

	@Test
	public void tellFriendsYesSharesThroughTheFacebookApp() {
		// Marking the app rated skips the rating dialog, so the share dialog appears.
		prefs.edit().putBoolean("rated", true).commit();
		installSharer("com.facebook.katana");
		Dialog dialog = backFromSite();
		assertTrue(dialog instanceof tellFriends);
		dialog.findViewById(R.id.yes).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(Math.abs(postponed("ShowShareFBAfterTime") - 30 * DAY) < 60000);
	}

	@Test
	public void tellFriendsYesFallsBackToTheWebSharer() {
		// Postponing the rating also leads to the share dialog. With no app of the checked package
		// installed, yes opens the web sharer with the store link.
		prefs.edit().putLong("ShowRateAfterTime", System.currentTimeMillis() + DAY).commit();
		installSharer("com.twitter.android");
		backFromSite().findViewById(R.id.yes).performClick();
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE_LINK,
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void tellFriendsNoPostponesSevenDays() {
		prefs.edit().putBoolean("rated", true).commit();
		backFromSite().findViewById(R.id.no).performClick();
		assertTrue(Math.abs(postponed("ShowShareFBAfterTime") - 7 * DAY) < 60000);
	}

	@Test
	public void noPromptWhenBothArePostponedOrForAnotherRequest() {
		main.onActivityResult(10, Activity.RESULT_OK, null);
		assertNull(ShadowDialog.getLatestDialog());
		// Request code 10 is ignored. Then rated plus a share time one day ahead leaves neither
		// prompt due, so no dialog appears.
		prefs.edit().putBoolean("rated", true).putLong("ShowShareFBAfterTime", System.currentTimeMillis() + DAY).commit();
		assertNull(backFromSite());
	}
}
