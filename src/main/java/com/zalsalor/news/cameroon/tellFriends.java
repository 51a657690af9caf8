/*
 * Shows a dialog that asks the user to share the app. On either answer it saves in prefs, under
 * "ShowShareFBAfterTime", the earliest time to ask again. On yes it sends the app's store link to
 * the Facebook app if one handles ACTION_SEND text. Otherwise it opens the Facebook web sharer.
 * Both launches go through the host activity with request code 10. The link is built in onCreate,
 * so it is set once the dialog has been shown.
 */
package com.zalsalor.news.cameroon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.util.List;

public class tellFriends extends Dialog implements
 android.view.View.OnClickListener {

public Activity c;
public Dialog d;
public View yes, no;
SharedPreferences prefs = null;

String link = "";

public tellFriends(Activity a,SharedPreferences pr) {
super(a);
this.c = a;
prefs = pr;	
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.tellfriends_dialogue);
yes = findViewById(R.id.yes);
no = findViewById(R.id.no);
yes.setOnClickListener(this);
no.setOnClickListener(this);

link = "http://play.google.com/store/apps/details?id=" + c.getPackageName();

}

@Override
public void onClick(View v) {
switch (v.getId()) {
case R.id.yes:
	
	// Yes postpones the next prompt 30 days: now + 30 × 86,400,000 = now + 2,592,000,000 ms.
	prefs.edit().putLong("ShowShareFBAfterTime", System.currentTimeMillis()+30 * DateUtils.DAY_IN_MILLIS).commit();
	
	 shareItemFB();
break;
case R.id.no:

	// No postpones it one week: now + 604,800,000 ms.
	prefs.edit().putLong("ShowShareFBAfterTime", System.currentTimeMillis()+DateUtils.WEEK_IN_MILLIS).commit();
	


break;
default:
break;
}
// The dialog is dismissed after any click, including ids not handled above.
dismiss();
}

private void shareItemFB() {
	

	Intent sharingIntent = new Intent(

			Intent.ACTION_SEND);
	
	boolean facebookFound = false;
	
	sharingIntent.setType("text/plain");
	
	PackageManager pm = c.getPackageManager();
	List<ResolveInfo> activityList = pm.queryIntentActivities(

			sharingIntent, 0);

	// With no ACTION_SEND text handlers installed, neither the app share nor the web fallback
	// runs.
	if(activityList.isEmpty() == false) 
	{
	for (final ResolveInfo app : activityList) {

	String packageName = app.activityInfo.packageName;

	// Matches by prefix on the lowercased package name, and the break means only the first match
	// is used.
	if (packageName.toLowerCase().startsWith("com.facebook.katana")) {
		Log.i("tag", "FB Found...xx");
		final Intent finalintent = new Intent(android.content.Intent.ACTION_SEND);
		finalintent.setType("text/plain");
		finalintent.putExtra(android.content.Intent.EXTRA_TEXT,	link);

		
		finalintent.setPackage(packageName);
		Toast.makeText(c,"Write about this app & Post on Facebook.",Toast.LENGTH_LONG).show();
		
				// The result returns to the activity c's onActivityResult with request code 10.
				c.startActivityForResult(finalintent, 10);
		
		
		facebookFound =true;
		break;
		}
	}
	// No Facebook app installed: fall back to the web sharer
	if (facebookFound==false) {
		
		c.startActivityForResult(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + link)), 10);
	
	
	}
	}
	
}



}
