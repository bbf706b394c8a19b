/*
 * End-to-end tests of the book screen. Each one starts the app through AppHost, drives the pager,
 * the toolbar buttons and the web pages' WebViewClient, and checks loaded URLs, titles, dialogs,
 * toasts and started intents. Saved state goes through the HTMLBookPrefs file, seeded before start
 * or read across restarts.
 */
package com.dalvolia.HTMLBook_free;

import static com.dalvolia.HTMLBook_free.AppHost.click;
import static com.dalvolia.HTMLBook_free.AppHost.dialog;
import static com.dalvolia.HTMLBook_free.AppHost.idle;
import static com.dalvolia.HTMLBook_free.AppHost.prefs;
import static com.dalvolia.HTMLBook_free.AppHost.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolia.HTMLBook_p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The book's jobs on the main screen, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class BookTest {
	/**
	 * Asset folders of the first two sections. A page's folder decides which section shows it.
	 */
	static final String CH1 = "file:///android_asset/ch1/";
	static final String CH2 = "file:///android_asset/ch2/";

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tb_title)).getText().toString();
	}

	static int section(MainActivity main) {
		return ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
	}

	@Test
	public void swipeOpensEachSectionAtItsSavedUrl() {
		// The saved URL is kept only alongside an accepted data version. The seeded version 1 is
		// accepted, and the last test shows version 0 dropping the URLs. URL_n is keyed by section
		// index.
		prefs().edit().putInt("Data_version", 1).putString("URL_1", CH2 + "order.html").commit();
		MainActivity main = AppHost.start().get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		idle(0);
		// The toolbar title follows the section now shown.
		assertEquals("Глава 2. Предложение", title(main));
		assertEquals(CH2 + "order.html", shadowOf(web(main, 1)).getLastLoadedUrl());
	}

	@Test
	public void savedUrlOutsideItsSectionFallsBackToDefault() {
		// A ch2 page saved under section 0's key does not belong to that section, so the section
		// loads its own index instead.
		prefs().edit().putInt("Data_version", 1).putString("URL_0", CH2 + "order.html").commit();
		MainActivity main = AppHost.start().get();
		assertEquals(CH1 + "index.html", shadowOf(web(main, 0)).getLastLoadedUrl());
	}

	@Test
	public void contentsDialogAndSideListSwitchSection() {
		MainActivity main = AppHost.start().get();
		// Tapping the toolbar title opens the contents dialog. Its item 1 is the second section.
		main.findViewById(R.id.tb_title).performClick();
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(1, section(main));
		assertEquals("Глава 2. Предложение", title(main));
		ListView nav = (ListView) main.findViewById(R.id.nav_lstView);
		// No item view is passed: only the position and id reach the side list's listener.
		nav.performItemClick(null, 0, 0);
		idle(0);
		assertEquals(0, section(main));
	}

	@Test
	public void homeLoadsTheSectionsDefaultUrl() {
		MainActivity main = AppHost.start().get();
		web(main, 0).loadUrl(CH1 + "verbs.html");
		// The handler ignores its View argument, so null is enough.
		main.onHomeClicked(null);
		assertEquals(CH1 + "index.html", shadowOf(web(main, 0)).getLastLoadedUrl());
	}

	@Test
	public void backGoesWebBackThenLeavesSearchThenAsksToQuit() {
		MainActivity main = AppHost.start().get();
		WebView wv = web(main, 0);
		shadowOf(wv).setCanGoBack(true);
		// While the page has history, Back goes back in the WebView first.
		main.onBackPressed();
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		main.turnSearchMode(true);
		// Search mode comes before web history: canGoBack is still true here, yet the goBack count
		// stays at 1.
		main.onBackPressed();
		assertFalse(main.isSearchMode());
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		shadowOf(wv).setCanGoBack(false);
		// With no history and no search, Back asks to quit. Confirming with the positive button
		// finishes the activity.
		main.onBackPressed();
		AlertDialog quit = dialog();
		assertEquals(main.getString(R.string.QuitConfirm), shadowOf(quit).getTitle().toString());
		click(quit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void findInPageShowsTheCount() {
		MainActivity main = AppHost.start().get();
		// The search button toggles the search toolbar. The second click further down closes it
		// and hides the count.
		main.findViewById(R.id.tb_btnSrch).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tb_srch_toolbar).getVisibility());
		((EditText) main.findViewById(R.id.tb_srch_text)).setText("глагол");
		TextView count = (TextView) main.findViewById(R.id.floating_Text);
		assertEquals(View.VISIBLE, count.getVisibility());
		// The count appears as soon as text is typed, and Next stays disabled while the count is
		// zero.
		assertEquals("Найдено 0 раз", count.getText().toString());
		assertFalse(main.findViewById(R.id.tb_srch_btnNext).isEnabled());
		main.findViewById(R.id.tb_btnSrch).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.tb_srch_toolbar).getVisibility());
		assertEquals(View.GONE, count.getVisibility());
		// The expert system has no page to search: swiping there closes the search bar.
		main.findViewById(R.id.tb_btnSrch).performClick();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		// Lets the page change run its callbacks. The expert-system page closes the search bar, so
		// typing afterwards does not bring it back.
		idle(0);
		((EditText) main.findViewById(R.id.tb_srch_text)).setText("этап");
		assertEquals(View.GONE, main.findViewById(R.id.tb_srch_toolbar).getVisibility());
	}

	@Test
	public void linksGoToTheirPlaces() {
		MainActivity main = AppHost.start().get();
		WebView wv = web(main, 0);
		WebViewClient links = shadowOf(wv).getWebViewClient();
		// False means the WebView loads the page itself: it is a link within the section now
		// shown.
		assertFalse(links.shouldOverrideUrlLoading(wv, CH1 + "verbs.html"));
		// A tel: link is consumed and handed to another activity with the same URI.
		assertTrue(links.shouldOverrideUrlLoading(wv, "tel:112"));
		assertEquals("tel:112", shadowOf(main).getNextStartedActivity().getDataString());
		// An http link is consumed and opened outside the app with ACTION_VIEW.
		assertTrue(links.shouldOverrideUrlLoading(wv, "https://maps.google.com/maps?q=1"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		// A link into another section's folder is consumed. The pager moves to that section, and
		// the page loads in that section's WebView.
		assertTrue(links.shouldOverrideUrlLoading(wv, CH2 + "order.html"));
		idle(0);
		assertEquals(1, section(main));
		assertEquals(CH2 + "order.html", shadowOf(web(main, 1)).getLastLoadedUrl());
	}

	@Test
	public void mp3LinkPlaysInADialogWithStop() {
		// Every data source reports 400 ms of duration and no preparation delay, so any mp3 counts
		// as playable.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(400, 0));
		MainActivity main = AppHost.start().get();
		WebView wv = web(main, 0);
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/sounds/primer.mp3");
		AlertDialog play = dialog();
		assertEquals("Пример произношения", shadowOf(play).getMessage().toString());
		// No error toast appears for a file that plays.
		assertEquals(0, ShadowToast.shownToastCount());
		// The negative button is Stop. It closes the dialog and releases the player.
		click(play, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(play.isShowing());
		// Stop releases the player, so the next link plays in a new dialog.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/sounds/primer.mp3");
		// dialog() idles and returns the latest dialog, which must be a new, showing instance.
		assertTrue(dialog() != play && dialog().isShowing());
	}

	@Test
	public void missingMp3ShowsTheErrorAndStillTheDialog() {
		MainActivity main = AppHost.start().get();
		WebView wv = web(main, 0);
		// No media info is set in this test, so the player fails on this file. The error toast
		// appears and the player dialog is still shown.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/sounds/none.mp3");
		assertEquals(main.getString(R.string.MP3PlayError), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void tooltipsShowOnFirstStartAndByInfo() {
		MainActivity main = AppHost.start().get();
		View title = main.findViewById(R.id.tt_title), more = main.findViewById(R.id.tt_more);
		assertEquals(View.VISIBLE, title.getVisibility());
		// Tapping the first tooltip hides it and shows the next one.
		title.performClick();
		assertEquals(View.GONE, title.getVisibility());
		assertEquals(View.VISIBLE, more.getVisibility());
		// Left alone, the second tooltip hides itself within 10 s. The info button shows it again.
		idle(10000);
		assertEquals(View.GONE, more.getVisibility());
		main.OnClickRunInfo(null);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void sideBarShowsHidesAndHidesItself() {
		MainActivity main = AppHost.start().get();
		View bar = main.findViewById(R.id.main_sidebar);
		// Each onMoreClick toggles the side bar. Left open, it hides itself within 15 s.
		main.onMoreClick(null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		main.onMoreClick(null);
		assertEquals(View.GONE, bar.getVisibility());
		main.onMoreClick(null);
		idle(15000);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void rateOpensTheStoreOrToastsWithoutOne() {
		MainActivity main = AppHost.start().get();
		main.onThumbUpClick(null);
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=" + main.getPackageName(),
				shadowOf(main).getNextStartedActivity().getDataString());
		// With activity checking on, an intent nothing resolves makes startActivity fail. The next
		// store attempt therefore ends in the GPlayNotAvaiable toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.onThumbUpClick(null);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.GPlayNotAvaiable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendSharesTheFormattedText() {
		MainActivity main = AppHost.start().get();
		// The share intent is wrapped in a chooser, and the real share intent is carried in
		// EXTRA_INTENT.
		main.onShareItClicked(null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Советую книгу «Книга HTML»: https://play.google.com/store/apps/details?id="
				+ main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sectionAndUrlsSurviveARestartAndANewVersionResetsUrls() {
		ActivityController<MainActivity> first = AppHost.start();
		web(first.get(), 0).loadUrl(CH1 + "verbs.html");
		((ListView) first.get().findViewById(R.id.nav_lstView)).performItemClick(null, 1, 1);
		// The section and the current URLs are saved while the activity goes through pause, stop
		// and destroy. The next start reads them back.
		first.pause().stop().destroy();
		MainActivity second = AppHost.start().get();
		assertEquals(1, section(second));
		assertEquals(CH1 + "verbs.html", shadowOf(web(second, 0)).getLastLoadedUrl());
		// Lowering the data version makes the next start ignore the saved URLs and load each
		// section's default page.
		prefs().edit().putInt("Data_version", 0).commit();
		MainActivity third = AppHost.start().get();
		assertEquals(CH1 + "index.html", shadowOf(web(third, 0)).getLastLoadedUrl());
	}
}
