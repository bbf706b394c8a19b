/*
 * Caches one dialog per id. The first showDialog builds it through the activity's own
 * onCreateDialog(id, args), and later calls only show it again, so their args are ignored.
 * removeDialog dismisses the dialog and drops it from the map, so the next showDialog builds
 * afresh with new args.
 */
package com.dalvolia.HTMLBook_free;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/** The host's part: Android hands showDialog's args to onCreateDialog(id, args); Robolectric drops them. */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
	@RealObject
	private Activity activity;
	private final Map<Integer, Dialog> dialogs = new HashMap<>();

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		Dialog d = dialogs.get(id);
		if (d == null) {
			// Called by reflection because onCreateDialog is protected. A null result means the
			// activity has no dialog for that id, so nothing is cached.
			d = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
			if (d == null)
				return false;
			dialogs.put(id, d);
		}
		d.show();
		return true;
	}

	@Implementation
	protected void removeDialog(int id) {
		Dialog d = dialogs.remove(id);
		if (d != null)
			d.dismiss();
	}
}
