// Stand-in for the policy screen of the maker's core library (not served here): an activity
// that can be named in an Intent and shows nothing.
package com.alvatia.core.activity;

import android.app.Activity;

public class PolicyQRsimpleActivity extends Activity {
}
