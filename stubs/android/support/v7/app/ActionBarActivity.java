// Stand-in for appcompat-v7's ActionBarActivity, which no reachable registry serves: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, this adds nothing to Activity, not even a support action bar.
 */
public class ActionBarActivity extends Activity {
}
