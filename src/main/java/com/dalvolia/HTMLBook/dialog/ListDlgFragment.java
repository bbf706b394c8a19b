/*
 * Shows a titled list dialog whose rows come either from a string-array resource, with chosen
 * positions disabled through DisArrayAdapter, or from a literal String array. The factories pack
 * the title, the row source and the disabled positions into the arguments Bundle, which
 * onCreateDialog reads back. A tap reports the row index to a ChooseListener. That listener is
 * either set explicitly or, when onAttach finds none, taken from the host activity.
 */
package com.dalvolia.HTMLBook.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.dalvolia.HTMLBook.DebugHandler;

public class ListDlgFragment extends DialogFragment {

	public interface ChooseListener {
		void onItemChoise(int item);
	}

	public static int NO_VALUE = -1;

	private static String TITLE_INT_ID = "TitleIntID";

	private static String LIST_ARR_ID = "ListArrID";

	private static String DISABLE_ITEMS_ID = "DisItems";
	
	private static String LIST_ARR = "ListArr";

	public static ListDlgFragment getListDlgFragment(int titleID, int itemArrID) {
		int[] d = {};
		return getListDlgFragment(titleID, itemArrID, d);
	}

	/**
	 * Unboxes each Integer into a primitive array, so every resource-based factory ends in the
	 * same Bundle format.
	 */
	public static ListDlgFragment getListDlgFragment(int titleID,
			int itemArrID, Integer[] disItemsNums) {
		int[] d = new int[disItemsNums.length];
		for (int i = 0; i < disItemsNums.length; i++) {
			d[i] = disItemsNums[i];
		}
		return getListDlgFragment(titleID, itemArrID, d);
	}
	
	public static ListDlgFragment getListDlgFragment(int titleID,
			int itemArrID, int[] disItemsNums) {
		ListDlgFragment ldf = new ListDlgFragment();
		Bundle b = new Bundle();
		if (titleID != NO_VALUE) {
			b.putInt(TITLE_INT_ID, titleID);
		}
		if (itemArrID != NO_VALUE) {
			b.putInt(LIST_ARR_ID, itemArrID);
		}
		if (null != disItemsNums) {
			b.putIntArray(DISABLE_ITEMS_ID, disItemsNums);
		}
		ldf.setArguments(b);
		return ldf;
	}
	
	/**
	 * The title is stored even when it equals NO_VALUE; onCreateDialog skips it in that case.
	 */
	public static ListDlgFragment getListDlgFragment(int titleID,
			String[] items) {
		ListDlgFragment ldf = new ListDlgFragment();
		Bundle b = new Bundle();
		b.putInt(TITLE_INT_ID, titleID);
		b.putStringArray(LIST_ARR, items);
		ldf.setArguments(b);
		return ldf;
	}	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		Bundle args = getArguments();
		if (args.getInt(TITLE_INT_ID, NO_VALUE) != NO_VALUE) {
			b.setTitle(args.getInt(TITLE_INT_ID));
		}
		// A literal array takes precedence, and the resource array is used only when it is absent,
		// so disabled positions apply only to resource-backed lists.
		String[] sa = args.getStringArray(LIST_ARR);
		ArrayAdapter<CharSequence> daa;
		if (null == sa) {
			daa = DisArrayAdapter.createFromResource(
				getActivity(), android.R.layout.simple_list_item_1,
				args.getInt(LIST_ARR_ID),
				args.getIntArray(DISABLE_ITEMS_ID));		
		} else {
			daa = new ArrayAdapter<CharSequence>(getActivity(),
				android.R.layout.simple_list_item_1, sa);
		}
		b.setAdapter(daa, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (null != mListener) {
					mListener.onItemChoise(which);
				} else {
					DebugHandler.PrintDebug("No listner to list Dialog");
				}
			}
		});

		return b.create();
	}

	// Receives the index of the chosen list item
	private ChooseListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		if (null == mListener) {
			try {
				// Use the host activity as the ChooseListener so we can send
				// events to it
				mListener = (ChooseListener) activity;
			} catch (ClassCastException e) {
				// The activity doesn't implement the interface, throw exception
				throw new ClassCastException(activity.toString()
						+ " must implement ListDlgFrament.ChooseListener");
			}
		}
	}
	
	public ChooseListener getChooseListener() {
		return mListener;
	}

	public void setChooseListener(ChooseListener mListener) {
		this.mListener = mListener;
	}
}
