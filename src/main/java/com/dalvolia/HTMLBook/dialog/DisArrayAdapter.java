/*
 * An array adapter that marks chosen positions as disabled, so a list still shows those rows but
 * does not treat them as selectable.
 */
package com.dalvolia.HTMLBook.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import java.util.TreeSet;

public class DisArrayAdapter extends ArrayAdapter<CharSequence> {

	/**
	 * Positions of disabled rows; duplicate positions collapse into one entry.
	 */
	TreeSet<Integer> disableItems = new TreeSet<Integer>();

	public DisArrayAdapter(Context context, int resource,
			CharSequence[] objects) {
		this(context, resource, objects, new int[0]);
	}

	public DisArrayAdapter(Context context, int resource,
			CharSequence[] objects, int[] disItems) {
		super(context, resource, objects);
		for (int i : disItems) {
			disableItems.add(i);
		}
	}
	
	public static DisArrayAdapter createFromResource(Context context,
			int textViewResourceId, int textArrayResourceId, int[] disArr) {
		
		Resources resources = context.getResources();
		CharSequence[] strings = resources.getTextArray(textArrayResourceId);		
	
		return new DisArrayAdapter(context, textViewResourceId,
				strings, disArr);
	}
	

	/**
	 * Returning false makes the list ask isEnabled for each row instead of treating every row as
	 * clickable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !disableItems.contains(position);
	}

}
