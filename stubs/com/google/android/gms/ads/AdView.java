/*
 * Stand-in for Play services' AdView (ad services are not rebuilt): a plain placeholder that
 * shows which ad it has loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private int loaded;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Fetches nothing, where the real AdView requests an ad.
		loaded++;
		setText("Ad " + loaded + (request.testDevices.isEmpty() ? "" : " (test)"));
	}
}
