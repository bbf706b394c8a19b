/*
 * A WebView that reports whether its content can still scroll horizontally in a given direction.
 */
package com.dalvolia.HTMLBook.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExWebView extends WebView {

	public ExWebView(Context context) {
		super(context);
	}
	
	public ExWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean canScrollHor(int direction) {

		boolean result = false;
		int offset = computeHorizontalScrollOffset();
		// The range is the content width minus the visible width, so 0 means there is nothing to
		// scroll. With a range of 500, an offset of 499 already counts as the right edge.
		int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
		if (0 != range) {
			if (direction < 0) {
				if (offset > 0)
					result = true;
			} else {
				if (offset < (range - 1))
					result = true;
			}
		}
		return result;
	}	
}
