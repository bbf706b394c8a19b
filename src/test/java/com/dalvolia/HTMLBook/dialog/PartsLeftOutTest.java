/*
 * Checks that a dialog part passed as NO_VALUE is left out. This is done through the shared show
 * helper, once for an alert's positive button and once for a list dialog's title.
 */
package com.dalvolia.HTMLBook.dialog;

import static com.dalvolia.sbp_common.dialog.AlertDlgFragmentTest.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dalvolia.HTMLBook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A part given as NO_VALUE is left out of the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PartsLeftOutTest {

	@Test
	public void alertWithoutPositiveButton() {
		// Only the message string and the cancel label are real resources. The other three parts
		// are NO_VALUE.
		AlertDialog d = show(AlertDlgFragment.getAlertDialog(R.string.QuitConfirm, AlertDlgFragment.NO_VALUE,
				android.R.string.cancel, AlertDlgFragment.NO_VALUE, AlertDlgFragment.NO_VALUE));
		// AlertDialog still has the button view but hides it when no text was set, so the test
		// checks visibility rather than null.
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals("Cancel", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void listWithoutTitle() {
		ListDlgFragment f = ListDlgFragment.getListDlgFragment(ListDlgFragment.NO_VALUE, R.array.src_scope);
		// The list dialog is given a do-nothing choose listener before it is shown. No item is
		// chosen in this test.
		f.setChooseListener(item -> { });
		AlertDialog d = show(f);
		// With no title set, the shadow reports an empty title.
		assertEquals("", shadowOf(d).getTitle().toString());
		// Every entry of the array resource becomes a list row, so the count follows the array's
		// length.
		assertEquals(2, d.getListView().getAdapter().getCount());
	}
}
