package com.dalvolia.sbp_common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Alert dialog whose message, buttons, title and icon are passed as fragment arguments.
 */
public class AlertDlgFragment extends DialogFragment {
  private static final String TITLE_STR = "Title";
  private static final String TITLE_ID_STR = "TitleID";
  private static final String MESS_STR = "Mess";
  private static final String MESS_ID_STR = "MessID";
  private static final String POS_BTN_TXT_STR = "PosBtnTxt";
  private static final String NEG_BTN_TXT_STR = "NegBtnTxt";
  private static final String POS_BTN_ID_STR = "PosBtnID";
  private static final String NEG_BTN_ID_STR = "NegBtnID";
  private static final String ICON_ID_STR = "IconID";
  public static int NO_VALUE = -1;

  /**
   * Creates the dialog from string resource IDs.
   * <p/>
   * For resource IDs that should be left out pass {@link #NO_VALUE}.
   */
  public static AlertDlgFragment getAlertDialog(int messageID, int posBtnID, int negBtnID,
          int titleID, int iconID) {
    final AlertDlgFragment adf = new AlertDlgFragment();
    final Bundle args = new Bundle();

    // Only IDs other than NO_VALUE are stored; a missing key later reads as 0.
    if (titleID != NO_VALUE)
      args.putInt(TITLE_ID_STR, titleID);

    if (messageID != NO_VALUE)
      args.putInt(MESS_ID_STR, messageID);

    if (posBtnID != NO_VALUE)
      args.putInt(POS_BTN_ID_STR, posBtnID);

    if (negBtnID != NO_VALUE)
      args.putInt(NEG_BTN_ID_STR, negBtnID);

    // The icon is always stored, even NO_VALUE, so onCreateDialog can tell "no icon" from a real
    // ID.
    args.putInt(ICON_ID_STR, iconID);

    adf.setArguments(args);

    return adf;
  }

  /**
   * Creates the dialog from texts.
   * <p/>
   * For texts that should be left out pass null.
   */
  public static AlertDlgFragment getAlertDialog(String message, String posBtnTxt, String negBtnTxt,
          String title, int iconID) {
    final AlertDlgFragment adf = new AlertDlgFragment();
    final Bundle args = new Bundle();

    if (message != null)
      args.putString(MESS_STR, message);

    if (title != null)
      args.putString(TITLE_STR, title);

    if (posBtnTxt != null)
      args.putString(POS_BTN_TXT_STR, posBtnTxt);

    if (negBtnTxt != null)
      args.putString(NEG_BTN_TXT_STR, negBtnTxt);

    args.putInt(ICON_ID_STR, iconID);

    adf.setArguments(args);

    return adf;
  }

  /**
   * Listeners live only on this instance, not in the arguments; the instance is retained, so they
   * outlive a configuration change. A null listener still shows its button, which then just
   * dismisses the dialog.
   */
  private DialogInterface.OnClickListener positiveListener = null;
  private DialogInterface.OnClickListener negativeListener = null;

  public void setPositiveButtHandler(DialogInterface.OnClickListener listener) {
    this.positiveListener = listener;
  }

  public void setNegativeButtHandler(DialogInterface.OnClickListener listener) {
    this.negativeListener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    setRetainInstance(true);
    Dialog result = null;

    // Note that context getter might return null
    final Activity activity = getActivity();

    final Bundle args = getArguments();
    if (args != null) {
      String posBtnTxt, negBtnTxt, messText, titleTxt;

      messText = args.getString(MESS_STR);
      posBtnTxt = args.getString(POS_BTN_TXT_STR);
      negBtnTxt = args.getString(NEG_BTN_TXT_STR);
      titleTxt = args.getString(TITLE_STR);

      final int iconID = args.getInt(ICON_ID_STR, NO_VALUE);

      // Texts passed directly win over resource IDs. An absent ID key reads as 0, which getString
      // rejects with NotFoundException, so the caught exception is how an omitted part stays null.
      // The activity must be attached here, since a null one is not caught.
      if (messText == null) {
        try {
          messText = activity.getString(args.getInt(MESS_ID_STR));
        } catch (Resources.NotFoundException e) {
          // no message resource, the message is left out
        }
      }

      if (posBtnTxt == null) {
        try {
          posBtnTxt = activity.getString(args.getInt(POS_BTN_ID_STR));
        } catch (Resources.NotFoundException e) {
          // no button resource, the button is left out
        }
      }

      if (negBtnTxt == null) {
        try {
          negBtnTxt = activity.getString(args.getInt(NEG_BTN_ID_STR));
        } catch (Resources.NotFoundException e) {
          // no button resource, the button is left out
        }
      }

      if (titleTxt == null) {
        try {
          titleTxt = activity.getString(args.getInt(TITLE_ID_STR));
        } catch (Resources.NotFoundException e) {
          // no title resource, the title is left out
        }
      }

      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

      if (messText != null)
        builder.setMessage(messText);

      // A button appears only when its text or resource resolved.
      if (posBtnTxt != null)
        builder.setPositiveButton(posBtnTxt, positiveListener);

      if (negBtnTxt != null)
        builder.setNegativeButton(negBtnTxt, negativeListener);

      if (titleTxt != null) {
        builder.setTitle(titleTxt);

        // The icon is shown only together with a title; without a title it is ignored.
        if (iconID != NO_VALUE) {
          builder.setIcon(iconID);
        }
      }

      result = builder.create();
    }

    // Null when no arguments were set, as when the fragment was not built through getAlertDialog.
    return result;
  }

  @Override
  public void onDestroyView() {
    // Keeps the old dialog's dismissal from removing the retained fragment on recreation.
    if (getDialog() != null)
      getDialog().setDismissMessage(null);
    super.onDestroyView();
  }
}
