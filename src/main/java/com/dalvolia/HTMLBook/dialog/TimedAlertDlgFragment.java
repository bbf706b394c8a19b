/*
 * An AlertDlgFragment whose negative button stays disabled, and whose dialog cannot be cancelled,
 * until btnTimeOut milliseconds after it is shown. The deadline is kept as an absolute uptime
 * value and saved in the instance state, so a recreated dialog keeps the original deadline rather
 * than restarting the wait.
 */
package com.dalvolia.HTMLBook.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

public class TimedAlertDlgFragment extends AlertDlgFragment {

	protected int btnTimeOut;

	protected long enableTime = 0;
	
	public static TimedAlertDlgFragment getAlertDialog(int messageID,
			int posBtnID, int negBtnID, int titleID, int iconID, int btnTimeOut) {
		TimedAlertDlgFragment tadf = new TimedAlertDlgFragment();
		tadf.setArgs(messageID, posBtnID, negBtnID, titleID, iconID);
		tadf.btnTimeOut = btnTimeOut;
		return tadf;
	}
	
	private Handler activateBtnHandler;
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Dialog inited;
		inited = super.onCreateDialog(savedInstanceState);	
		inited.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				final AlertDialog ad = (AlertDialog) dialog;
				ad.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
				ad.setCancelable(false);
				// For example, a dialog shown at uptime 10000 with a btnTimeOut of 3000 enables
				// its button at 13000; a saved value replaces this computed one.
				enableTime = SystemClock.uptimeMillis() + btnTimeOut;
				if (null != savedInstanceState) {
					enableTime = savedInstanceState
							.getLong("enableTime", enableTime);
				}
				activateBtnHandler = new Handler();	
				activateBtnHandler.postAtTime( new Runnable() {

					@Override
					public void run() {								
						ad.getButton(
							DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
						ad.setCancelable(true);
						activateBtnHandler = null;
					}									
				}, enableTime);

							}				
		});
		return inited;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The handler reference is cleared before saving, and the saved enableTime lets the next
		// showing schedule the re-enable again.
		if (null != activateBtnHandler) {
			activateBtnHandler.removeCallbacks(null);
			activateBtnHandler = null;
		}
		outState.putLong("enableTime", enableTime);
		super.onSaveInstanceState(outState);
	}
}
