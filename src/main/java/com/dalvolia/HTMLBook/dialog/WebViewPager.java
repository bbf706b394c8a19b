/*
 * A ViewPager that asks an ExWebView under the touch whether it can still scroll the way the swipe
 * points. A wide page therefore scrolls sideways first, and the pager pages only once the page has
 * reached that edge.
 */
package com.dalvolia.HTMLBook.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager of the book's sections. An ExWebView that can still scroll sideways takes the swipe
 * before the pager pages.
 */
public class WebViewPager extends ViewPager {

	public WebViewPager(Context context) {
		super(context);
	}

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// A swipe by dx moves the content by -dx.
		if (v instanceof ExWebView)
			return ((ExWebView) v).canScrollHor(-dx);
		return super.canScroll(v, checkV, dx, x, y);
	}
}
