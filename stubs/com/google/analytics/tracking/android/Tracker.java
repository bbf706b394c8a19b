/*
 * Stand-in for Google Analytics v2's Tracker, which can't be had here: it sends nothing and only
 * logs each hit.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "EasyTracker";

	public void sendView(String screen) {
		Log.d(TAG, "view " + screen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.d(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void sendException(String description, Throwable t, boolean fatal) {
		Log.d(TAG, "exception " + description, t);
	}
}
