package com.dalvolia.HTMLBook_free;

import static com.dalvolia.HTMLBook_free.AppHost.click;
import static com.dalvolia.HTMLBook_free.AppHost.dialog;
import static com.dalvolia.HTMLBook_free.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvolia.HTMLBook_p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The free edition: ads, removing them, the purchase, a month without ads, donate. */
@RunWith(RobolectricTestRunner.class)
public class FreeEditionTest {
	/**
	 * The developer payload the purchase result must carry. A result with any other payload is
	 * rejected.
	 */
	static final String PAYLOAD = Build.FINGERPRINT + "-" + Build.USER;

	/**
	 * Ads are test text in a TextView, so the shown ad can be compared as a string.
	 */
	static String ad(MainActivity main) {
		return ((TextView) main.findViewById(R.id.adView)).getText().toString();
	}

	/**
	 * Ads count as removed when the flipper is gone and the "no ads" side-bar button is disabled.
	 * Both must hold.
	 */
	static boolean adsRemoved(MainActivity main) {
		return main.adFlipper.getVisibility() == View.GONE && !main.findViewById(R.id.sb_noads_butt).isEnabled();
	}

	/** The message of the alert the app shows under the tag. */
	static String alert(MainActivity main, String tag) {
		idle(0);
		// The alert is a DialogFragment, so the message is read from its dialog after idling lets
		// the fragment transaction commit.
		DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
		return shadowOf((AlertDialog) f.getDialog()).getMessage().toString();
	}

	/**
	 * Builds a purchase result whose data is JSON holding only the developer payload.
	 */
	static Intent purchase(String payload) {
		return new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"developerPayload\":\"" + payload + "\"}");
	}

	@Test
	public void adFlipperAlternatesTheAdAndTheRemovePanel() {
		MainActivity main = AppHost.start().get();
		ViewFlipper flipper = main.adFlipper;
		assertEquals(View.VISIBLE, flipper.getVisibility());
		assertEquals(R.id.ll_adView, flipper.getCurrentView().getId());
		assertEquals("Ad 1 (test)", ad(main));
		// After 30 s the flipper shows the remove-ads panel. 10 s later it goes back to the ad
		// with the next one.
		idle(30000);
		assertEquals(R.id.RemoveLayout, flipper.getCurrentView().getId());
		idle(10000);
		assertEquals(R.id.ll_adView, flipper.getCurrentView().getId());
		assertEquals("Ad 2 (test)", ad(main));
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		// Changing the section brings in the next ad.
		assertEquals("Ad 3 (test)", ad(main));
	}

	@Test
	public void removeAdsDialogOffersPostsAndBuying() {
		MainActivity main = AppHost.start().get();
		ShadowActivity shadow = shadowOf(main);
		main.onRemoveAdClick(null);
		// The remove-ads dialog offers three ways. Item 0 is the share post, item 1 the Facebook
		// dialog tagged fbl, and item 2 the purchase, which starts an intent sender.
		assertEquals(3, dialog().getListView().getCount());
		shadowOf(dialog()).clickOnItem(0);
		Intent share = shadow.getNextStartedActivityForResult().intent;
		// The link in the share text is URL-encoded, and %3D is an encoded '='.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("utm_source%3DGPlus"));
		main.onRemoveAdClick(null);
		shadowOf(dialog()).clickOnItem(1);
		idle(0);
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fbl"));
		main.onRemoveAdClick(null);
		shadowOf(dialog()).clickOnItem(2);
		idle(0);
		assertNotNull(shadow.getLastIntentSenderRequest());
	}

	@Test
	public void aGoodPurchaseIsSavedAndRemovesAds() throws Exception {
		MainActivity main = AppHost.start().get();
		main.StartBuyProcess();
		idle(0);
		assertNotNull(shadowOf(main).getLastIntentSenderRequest());
		// The tests deliver purchase results on request code 2. The success alert, the hidden ads
		// and the saved bought flag all follow from it.
		main.onActivityResult(2, Activity.RESULT_OK, purchase(PAYLOAD));
		assertEquals(main.getString(R.string.GPPlayPurchaceSuccess), alert(main, "Purchase_success"));
		assertTrue(adsRemoved(main));
		assertTrue(new WorkingPreferences_free(main).isBought());
	}

	@Test
	public void aWrongPayloadOrBadDataFails() throws Exception {
		MainActivity main = AppHost.start().get();
		main.onActivityResult(2, Activity.RESULT_OK, purchase("someone-else"));
		assertEquals(main.getString(R.string.GPPlayPurchaceFail), alert(main, "Purchase_fail"));
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Purchase_fail")).dismiss();
		idle(0);
		// Purchase data that is not valid JSON also ends in the failure alert and leaves the
		// bought flag unset.
		main.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{no json"));
		assertEquals(main.getString(R.string.GPPlayPurchaceFail), alert(main, "Purchase_fail"));
		assertFalse(adsRemoved(main));
		assertFalse(new WorkingPreferences_free(main).isBought());
	}

	@Test
	public void withoutBillingBuyingSaysTheStoreIsMissing() {
		// launch without registerBilling leaves no billing service to bind, so buying shows the
		// No_Connect alert.
		MainActivity main = AppHost.launch().get();
		main.StartBuyProcess();
		assertEquals(main.getString(R.string.GPlayNotAvaiable), alert(main, "No_Connect"));
	}

	@Test
	public void anOwnedPurchaseIsRestoredOnStart() throws Exception {
		MainActivity unpaid = AppHost.start().get();
		assertFalse(adsRemoved(unpaid));
		// Registering again replaces the binding with a service that reports noadvert as owned.
		// The next launch queries it, hides the ads and saves the purchase.
		AppHost.registerBilling().setOwned("noadvert");
		MainActivity main = AppHost.launch().get();
		assertTrue(adsRemoved(main));
		assertTrue(new WorkingPreferences_free(main).isBought());
	}

	@Test
	public void googlePlusPostGivesAMonthWithoutAds() {
		MainActivity main = AppHost.start().get();
		// The tests deliver the share post's result on request code 4. A cancelled result gives
		// the failure alert and keeps the ads.
		main.onActivityResult(4, Activity.RESULT_CANCELED, null);
		assertEquals(main.getString(R.string.socNetworkPost_unsucsess), alert(main, "NoSNPost"));
		assertFalse(adsRemoved(main));
		// An OK result removes the ads and starts an ads pause that has not yet expired.
		main.onActivityResult(4, Activity.RESULT_OK, null);
		assertTrue(adsRemoved(main));
		assertFalse(new WorkingPreferences_free(main).isAdsPauseExpired());
	}

	@Test
	public void facebookPostGivesAMonthWithoutAds() {
		MainActivity main = AppHost.start().get();
		assertFalse(adsRemoved(main));
		main.onRemoveAdClick(null);
		shadowOf(dialog()).clickOnItem(1);
		idle(0);
		AlertDialog fb = dialog();
		assertEquals(main.getString(R.string.FB_notconnected), shadowOf(fb).getMessage().toString());
		// Signing in opens the session, and the post is made with the dialog's arguments. The
		// success alert replaces the Facebook dialog, and the ads are paused.
		fb.findViewById(R.id.authButton).performClick();
		assertEquals(main.getString(R.string.socNetworkPost_sucsess), alert(main, "NoSNPost"));
		assertFalse(fb.isShowing());
		assertTrue(adsRemoved(main));
		assertFalse(new WorkingPreferences_free(main).isAdsPauseExpired());
	}

	@Test
	public void remindLaterDropsTheRemovePanel() {
		MainActivity main = AppHost.start().get();
		// "Remind later" takes the remove panel out of the flipper, leaving one child, and starts
		// a reminder pause. After 40 s the flipper still shows only the ad.
		main.onTempRemoveAdClick(null);
		assertEquals(1, main.adFlipper.getChildCount());
		assertFalse(new WorkingPreferences_free(main).isRemainPauseExpired());
		idle(40000);
		assertEquals(R.id.ll_adView, main.adFlipper.getCurrentView().getId());
	}

	@Test
	public void donateDialogOnTheExpertSystemWaitsBeforeItsNoButton() {
		ActivityController<MainActivity> controller = AppHost.start();
		MainActivity main = controller.get();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		// The donate dialog waits 5 s on the expert-system page: at 4 s it is absent, and at 5 s
		// it is shown.
		idle(4000);
		assertNull(main.getSupportFragmentManager().findFragmentByTag("donateDlgTag"));
		idle(1000);
		AlertDialog donate = dialog();
		assertEquals(main.getString(R.string.donate_text), shadowOf(donate).getMessage().toString());
		// Its negative button stays disabled for about 3 s after the dialog appears.
		assertFalse(donate.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
		idle(3000);
		assertTrue(donate.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());

		// After recreation the fragment shows a new dialog instance. Its positive button starts
		// the purchase flow in the new activity.
		controller.recreate();
		main = controller.get();
		idle(0);
		AlertDialog kept = dialog();
		assertTrue(kept != donate && kept.isShowing());
		click(kept, DialogInterface.BUTTON_POSITIVE);
		assertNotNull(shadowOf(main).getLastIntentSenderRequest());
	}

	@Test
	public void leavingBeforeTheDonateDelayShowsNoDialog() {
		ActivityController<MainActivity> controller = AppHost.start();
		((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
		idle(1000);
		// The activity is destroyed before the 5 s delay ends. The pending dialog must not appear
		// afterwards.
		controller.pause().stop().destroy();
		idle(5000);
		assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("donateDlgTag"));
	}
}
