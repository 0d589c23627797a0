/*
 * Base activity that opens a Flurry analytics session with uncaught-exception capture in onStart
 * and ends it in onStop. Errors when starting are swallowed, while errors when ending are shown in
 * a long toast.
 */
package com.valdedex.metrotv.activity;

import android.app.Activity;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class FlurryActivity extends Activity {
	@Override
	protected void onStart() {
		super.onStart();
		try {
			new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onStartSession(this);
			FlurryAgent.setCaptureUncaughtExceptions(true);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		try {
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
			Toast.makeText(this, "onstop: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		super.onStop();
	}
}
