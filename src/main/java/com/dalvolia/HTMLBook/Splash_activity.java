/*
 * Launch screen: shows the splash layout with no title bar, then posts a delayed task that starts
 * the activity getNextActivity() returns and finishes the splash. Subclasses pick the next screen
 * by overriding that method.
 */
package com.dalvolia.HTMLBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Shows the splash layout, then starts getNextActivity() and finishes.
 */
public class Splash_activity extends Activity {

	private static final int SPLASH_TIME_MS = 1500;

	/**
	 * Overridable: the screen opened after the splash.
	 */
	protected Class<?> getNextActivity() {
		return MainActivity.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_activity);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Splash_activity.this, getNextActivity()));
				// Finishing removes the splash from the back stack, so Back on the next screen
				// does not return here.
				finish();
			}
		}, SPLASH_TIME_MS);
	}
}
