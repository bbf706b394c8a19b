/*
 * Checks WebViewPager.canScroll against an ExWebView whose scroll offset, range and extent are
 * fixed by overriding the compute methods.
 */
package com.dalvolia.HTMLBook.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page that can still scroll sideways takes the swipe before the pager pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPagerTest {

	@Test
	public void webViewScrollsSidewaysBeforeThePagerPages() {
		Context c = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous subclass read an offset that the test changes
		// later. A plain local would have to be effectively final.
		final int[] offset = {0};
		ExWebView wide = new ExWebView(c) {
			@Override
			protected int computeHorizontalScrollOffset() {
				return offset[0];
			}

			@Override
			protected int computeHorizontalScrollRange() {
				// A range of 300 with an extent of 100 gives 200 px of travel. The test treats
				// offset 0 as the left edge and offset 199 as the right edge.
				return 300;
			}

			@Override
			protected int computeHorizontalScrollExtent() {
				return 100;
			}
		};
		WebViewPager pager = new WebViewPager(c);
		// At the left edge a swipe to the right (dx > 0) pages, one to the left scrolls the page.
		assertFalse(pager.canScroll(wide, true, 10, 0, 0));
		assertTrue(pager.canScroll(wide, true, -10, 0, 0));
		// At the right edge the roles swap: a swipe to the right now scrolls the page back, and a
		// swipe to the left pages.
		offset[0] = 199;
		assertTrue(pager.canScroll(wide, true, 10, 0, 0));
		assertFalse(pager.canScroll(wide, true, -10, 0, 0));
		// Content that fits scrolls in neither direction.
		assertFalse(pager.canScroll(new ExWebView(c), true, 10, 0, 0));
	}
}
