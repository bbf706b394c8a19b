/*
 * Stand-in for Google Analytics v2's EasyTracker, which can't be had here: it sends nothing and
 * only logs what the app reports.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	/**
	 * Ignores the context, which Analytics v2 uses to read its configuration.
	 */
	public void setContext(Context context) {
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "start " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "stop " + activity.getLocalClassName());
	}
}
