/*
 * A dialog fragment with a sign-in button. Clicking it opens the active Facebook Session, and
 * every callback refreshes the dialog's message from the session state. Once the session is open,
 * the fragment's arguments go to postFeed and the outcome is reported to the listener. Call
 * makeFBLogin rather than the constructor, since only it sets the arguments and the listener.
 */
package com.dalvolia.sbp_common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.facebook.Session;

/**
 * Facebook post dialog: the auth button signs in, then the arguments (name, caption, description,
 * link) are posted to the user's feed and the listener gets the result.
 */
public class FBlogin extends DialogFragment {

	public interface PostResultListener {
		void onPostResult(boolean success);
	}

	/**
	 * Set only by makeFBLogin. It is called once for each callback that arrives with an open
	 * session.
	 */
	private PostResultListener listener;

	public static FBlogin makeFBLogin(Bundle params, PostResultListener listener) {
		FBlogin fbl = new FBlogin();
		fbl.setArguments(params);
		fbl.listener = listener;
		return fbl;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.fblogin, null);
		v.findViewById(R.id.authButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				// The callback can arrive more than once and in states other than open. Each time,
				// the message is refreshed first.
				Session.openActiveSession(getActivity(), new Session.StatusCallback() {
					@Override
					public void call(Session session) {
						showStatus(session);
						// The post is attempted only when the session is open. A callback for any
						// other state only updates the text.
						if (session.isOpened())
							listener.onPostResult(session.postFeed(getArguments()));
					}
				});
			}
		});
		// The first message comes from whatever session is already active. A null session counts
		// as not connected.
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.FBLogin_title)
				.setMessage(statusText(Session.getActiveSession())).setView(v).create();
	}

	private int statusText(Session session) {
		return (session != null && session.isOpened()) ? R.string.FB_connected : R.string.FB_notconnected;
	}

	/**
	 * The cast holds because onCreateDialog always builds an AlertDialog.
	 */
	private void showStatus(Session session) {
		((AlertDialog) getDialog()).setMessage(getString(statusText(session)));
	}
}
