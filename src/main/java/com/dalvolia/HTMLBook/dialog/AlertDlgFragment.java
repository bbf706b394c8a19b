/*
 * Builds an AlertDialog from values stored in the fragment's arguments Bundle, so the text
 * survives fragment recreation. One factory stores resource IDs through setArgs, and the other
 * stores literal strings. onCreateDialog reads each part as a literal string first and falls back
 * to its resource ID. The button and cancel listeners are plain fields set after construction, not
 * part of the arguments, so a recreated instance has none until they are set again.
 */
package com.dalvolia.HTMLBook.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AlertDlgFragment extends DialogFragment {

	protected static final String NEG_BTN_TXT_STR = "NegBtnTxt";

	protected static final String NEG_BTN_ID_STR = "NegBtnID";

	protected static final String POS_BTN_TXT_STR = "PosBtnTxt";

	protected static final String POS_BTN_ID_STR = "PosBtnID";

	protected static final String MESS_ID_STR = "MessID";

	protected static final String MESS_STR = "Mess";

	protected static final String TITLE_ID_STR = "TitleID";

	protected static final String ICON_ID_STR = "IconID";

	protected static final String TITLE_STR = "Title";

	/**
	 * Marks an absent resource ID: setArgs does not store any ID equal to it, and onCreateDialog
	 * sets the icon only when the icon differs from it.
	 */
	public static int NO_VALUE = -1;

	/**
	 * Both buttons share this listener, which tells them apart by its which argument
	 * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
	 */
	private DialogInterface.OnClickListener clickListener = null;
	private DialogInterface.OnCancelListener cancelListener = null;

	public static AlertDlgFragment getAlertDialog(int messageID,
			int posBtnID, int negBtnID, int titleID, int iconID) {
		AlertDlgFragment adf = new AlertDlgFragment();
		adf.setArgs(messageID, posBtnID, negBtnID, titleID, iconID);
		return adf;
	}

	/**
	 * A null string is not stored, so that part is left out of the dialog, because this factory
	 * stores no resource ID to fall back on.
	 */
	public static AlertDlgFragment getAlertDialog(String message, String posBtnTxt,
			String negBtnTxt, String title, int iconID) {
		AlertDlgFragment adf = new AlertDlgFragment();
		Bundle args = new Bundle();
		if (null != message) {
			args.putString(MESS_STR, message);
		}
		if (null != title) {
			args.putString(TITLE_STR, title);
		}
		if (null != posBtnTxt) {
			args.putString(POS_BTN_TXT_STR, posBtnTxt);
		}
		if (null != negBtnTxt) {
			args.putString(NEG_BTN_TXT_STR, negBtnTxt);
		}
		args.putInt(ICON_ID_STR, iconID);
		adf.setArguments(args);
		return adf;
	}
	
	/**
	 * Replaces any earlier arguments as a whole, so it has to be called before the fragment is
	 * added.
	 */
	public void setArgs(int messageID, int posBtnID, int negBtnID,
			int titleID, int iconID) {
		Bundle args = new Bundle();
		if (titleID != NO_VALUE) {
			args.putInt(TITLE_ID_STR, titleID);
		}
		if (messageID != NO_VALUE) {
			args.putInt(MESS_ID_STR, messageID);
		}
		if (posBtnID != NO_VALUE) {
			args.putInt(POS_BTN_ID_STR, posBtnID);
		}
		if (negBtnID != NO_VALUE) {
			args.putInt(NEG_BTN_ID_STR, negBtnID);
		}
		args.putInt(ICON_ID_STR, iconID);
		setArguments(args);
	}
	
	public void setButtHandler(DialogInterface.OnClickListener listener) {
		clickListener = listener;
	}
	
	public void setCancelHandler(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);
		Dialog inited = null;
		Activity activ = getActivity();
		Bundle args  = getArguments();
		// Without arguments nothing is built, and null is returned.
		if (null != args) {
			String mess = args.getString(MESS_STR);
			String posBtnTxt = args.getString(POS_BTN_TXT_STR);
			String negBtnTxt = args.getString(NEG_BTN_TXT_STR);
			String titleTxt = args.getString(TITLE_STR);
			int iconID = args.getInt(ICON_ID_STR, NO_VALUE);
			// A missing ID key reads as 0, which is not a valid resource, so getString throws
			// NotFoundException; the empty catch leaves the text null and that part is left out.
			if (null == mess) {
				try {
					mess = activ.getString(args.getInt(MESS_ID_STR));
				} catch (Resources.NotFoundException  e) {					
				};
			}
			if (null == posBtnTxt) {
				try {
					posBtnTxt = activ.getString(args.getInt(POS_BTN_ID_STR));
				} catch (Resources.NotFoundException e) {
				};
			}
			if (null == negBtnTxt) {
				try {
					negBtnTxt = activ.getString(args.getInt(NEG_BTN_ID_STR));
				} catch (Resources.NotFoundException e) {	
				};
			}
			if (null == titleTxt) {
				try {
					titleTxt = activ.getString(args.getInt(TITLE_ID_STR));
				} catch (Resources.NotFoundException e) {						
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activ);
			if (null != mess) {
				builder.setMessage(mess);
			}
			if (null != posBtnTxt) {
				builder.setPositiveButton(posBtnTxt, clickListener);
			}
			if (null != negBtnTxt) {
				builder.setNegativeButton(negBtnTxt, clickListener);
			}
			// The icon is applied only when a title exists.
			if (null != titleTxt) {
				builder.setTitle(titleTxt);
				if ( iconID != NO_VALUE ) {
					builder.setIcon(iconID);
				}
			}
			inited = builder.create();
			if (null != cancelListener) {
				inited.setOnCancelListener(cancelListener);
			}
		}
		return inited;
	}
}
