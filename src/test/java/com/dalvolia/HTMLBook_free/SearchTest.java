/*
 * Drives a search end to end: from the main screen's search bar and scope dialog, through
 * SearchActivity's result list, and back to MainActivity on the chosen page. The helpers chain
 * together. searchFromMain returns the intent MainActivity started for a result, search builds
 * SearchActivity from that intent, and hits flattens the list into one string for a single assert.
 * The @Before step runs AsyncTasks on the calling thread, so results exist once setup returns.
 */
package com.dalvolia.HTMLBook_free;

import static com.dalvolia.HTMLBook_free.AppHost.click;
import static com.dalvolia.HTMLBook_free.AppHost.dialog;
import static com.dalvolia.HTMLBook_free.AppHost.idle;
import static com.dalvolia.HTMLBook_free.AppHost.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolia.HTMLBook.SearchActivity;
import com.dalvolia.HTMLBook.SearchResult;
import com.dalvolia.HTMLBook_p.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Search the book: scope dialog, search screen, hits, and back to the page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void runSearchesInPlace() {
		// Runs each AsyncTask on the calling thread, so the search task finishes inside setup
		// rather than on another thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Types the text into the search bar and picks a scope; returns the search screen's intent. */
	static Intent searchFromMain(MainActivity main, String text, int scope) {
		main.findViewById(R.id.tb_btnSrch).performClick();
		((EditText) main.findViewById(R.id.tb_srch_text)).setText(text);
		main.findViewById(R.id.tb_srch_btnMore).performClick();
		// Item 0 limits the search to the open section and item 1 covers the whole book, as the
		// tests below rely on.
		shadowOf(dialog()).clickOnItem(scope);
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	static SearchActivity search(Intent intent) {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		idle(0);
		return s;
	}

	static String hits(SearchActivity s) {
		ListView list = (ListView) s.findViewById(R.id.SearchResults);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SearchResult r = (SearchResult) list.getAdapter().getItem(i);
			// Each hit becomes "title count;", for example "Предложение 2;", so one string checks
			// the whole list and its order.
			sb.append(r.getFileTitle()).append(' ').append(r.getOccurances()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void wholeBookHitsMostFirstAndATapOpensThePage() {
		MainActivity main = AppHost.start().get();
		Intent intent = searchFromMain(main, "ГЛАГОЛ", 1);
		SearchActivity s = search(intent);
		assertEquals("Изменение глагола 3;Части речи 3;Предложение 2;", hits(s));
		ListView list = (ListView) s.findViewById(R.id.SearchResults);
		TextView count = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtFoundTimes);
		assertEquals("Найдено: 3", count.getText().toString());

		// Position 2 is the third hit, "Предложение". Its page is ch2/index.html, which opens as
		// pager item 1.
		list.performItemClick(null, 2, 2);
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		Intent result = shadowOf(s).getResultIntent();
		assertEquals("file:///android_asset/ch2/index.html", result.getStringExtra("FoundURL"));
		// The search screen was built on its own, so its result reaches main only through this
		// call.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result);
		idle(1000);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("file:///android_asset/ch2/index.html", shadowOf(web(main, 1)).getLastLoadedUrl());
		assertTrue(main.isSearchMode());
		assertEquals("Найдено 0 раз", ((TextView) main.findViewById(R.id.floating_Text)).getText().toString());
	}

	@Test
	public void thisSectionScopeSearchesOnlyTheOpenSection() {
		MainActivity main = AppHost.start().get();
		Intent intent = searchFromMain(main, "глагол", 0);
		assertEquals(1, intent.getIntExtra("ArticleToFind", 0));
		// Lowercase text gives the same counts as the uppercase search above, and with pager item
		// 0 open only the first two hits' pages are searched.
		assertEquals("Изменение глагола 3;Части речи 3;", hits(search(intent)));
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		// With pager item 1 open, the same scope finds only that section's hit.
		assertEquals("Предложение 2;", hits(search(searchFromMain(main, "глагол", 0))));
	}

	@Test
	public void nothingFoundOrAnEmptyStringShowsTheDialog() {
		for (String text : new String[] {"трактор", ""}) {
			// Builds the search screen from an intent carrying only StrToFind. A word with no hits
			// and an empty string both end in the dialog, and its neutral button cancels.
			SearchActivity s = search(new Intent().putExtra("StrToFind", text));
			assertEquals("", hits(s));
			click(dialog(), DialogInterface.BUTTON_NEUTRAL);
			assertTrue(s.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
		}
	}
}
