/*
 * Stand-in for the Facebook SDK's sign-in session and feed post, which can't be had here. It is
 * not the SDK: signing in succeeds on this device, and a post with a link is accepted while the
 * session is open.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class Session {

	public interface StatusCallback {
		void call(Session session);
	}

	private static Session activeSession;
	private boolean opened;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, StatusCallback callback) {
		if (activeSession == null)
			activeSession = new Session();
		// Opens at once and calls back synchronously, where the Facebook SDK opens through its
		// asynchronous login flow.
		activeSession.opened = true;
		callback.call(activeSession);
		return activeSession;
	}

	public boolean isOpened() {
		return opened;
	}

	/** Posts params (name, caption, description, link) to the user's feed; true when accepted. */
	public boolean postFeed(Bundle params) {
		return opened && params.getString("link") != null;
	}
}
