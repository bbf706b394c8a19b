/*
 * Tests AlertDlgFragment's two factories, one taking string resource ids and one taking texts,
 * where NO_VALUE or null leaves a part out. The show helper hosts the fragment in a bare
 * FragmentActivity and idles the main looper, so the dialog exists before it is read. The last
 * test recreates the activity to check that a handler set before show still fires on the restored
 * fragment.
 */
package com.dalvolia.sbp_common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.dalvolia.sbp_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The library's alert dialog, from ids or from texts, each button with its own handler. */
@RunWith(RobolectricTestRunner.class)
public class AlertDlgFragmentTest {

	/** Shows the dialog fragment in a plain activity; the app's dialog tests use it too. */
	public static AlertDialog show(DialogFragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		f.show(a.getSupportFragmentManager(), "alert");
		// The show transaction commits on the main looper, so without idling getDialog would still
		// be null.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) f.getDialog();
	}

	@Test
	public void fromIdsLeavesOutWhatIsNoValue() {
		// The arguments run message, positive button, negative button, title and a last value. The
		// NO_VALUE negative button is left out, so that button is hidden.
		AlertDialog d = show(AlertDlgFragment.getAlertDialog(R.string.FB_connected, android.R.string.ok,
				AlertDlgFragment.NO_VALUE, R.string.FBLogin_title, AlertDlgFragment.NO_VALUE));
		assertEquals("Вход выполнен", shadowOf(d).getMessage().toString());
		assertEquals("Пост в Facebook", shadowOf(d).getTitle().toString());
		assertEquals("OK", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(android.view.View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void fromTextsEachButtonCallsItsOwnHandler() {
		final List<String> calls = new ArrayList<String>();
		AlertDlgFragment f = AlertDlgFragment.getAlertDialog("Сообщение", "Да", "Нет", null,
				AlertDlgFragment.NO_VALUE);
		f.setPositiveButtHandler(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				calls.add("yes " + which);
			}
		});
		f.setNegativeButtHandler(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				calls.add("no " + which);
			}
		});
		AlertDialog d = show(f);
		assertEquals("Сообщение", shadowOf(d).getMessage().toString());
		// A null title leaves the title empty.
		assertEquals("", shadowOf(d).getTitle().toString());
		Button no = d.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Нет", no.getText().toString());
		no.performClick();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks as messages on the main looper, so the handlers run
		// only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		// -2 and -1 are BUTTON_NEGATIVE and BUTTON_POSITIVE, recorded in click order.
		assertEquals("[no -2, yes -1]", calls.toString());
	}

	@Test
	public void handlersOutliveRecreation() {
		final List<String> calls = new ArrayList<String>();
		AlertDlgFragment f = AlertDlgFragment.getAlertDialog("Выйти?", "Да", null, null,
				AlertDlgFragment.NO_VALUE);
		f.setPositiveButtHandler(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				calls.add("yes");
			}
		});
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		f.show(c.get().getSupportFragmentManager(), "alert");
		shadowOf(Looper.getMainLooper()).idle();
		// Destroys and rebuilds the activity. Its fragment manager restores the alert fragment.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Looking up the tag gives the fragment that lives after recreation, whose dialog is the
		// one on screen.
		AlertDialog d = (AlertDialog) ((AlertDlgFragment) c.get().getSupportFragmentManager()
				.findFragmentByTag("alert")).getDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[yes]", calls.toString());
	}
}
