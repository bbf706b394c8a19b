/*
 * Checks two purchase rules kept by WorkingPreferences_free. A purchase counts only when the
 * stored buy hash was set from this device's build fingerprint. The ad pause reads as expired
 * until one is set, and again once a negative pause replaces it.
 */
package com.dalvolia.HTMLBook_free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored purchase: its hash check and the ad pauses' expiry. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {

	@Test
	public void onlyThisDevicesHashCountsAsBought() throws Exception {
		WorkingPreferences_free prefs = new WorkingPreferences_free(RuntimeEnvironment.getApplication());
		assertFalse(prefs.isBought());
		prefs.setBuyHashCode("another device");
		assertFalse(prefs.isBought());
		// Writes a near miss of the fingerprint under purchase_info through AppHost.prefs(),
		// bypassing the setter, and it must not count as bought.
		AppHost.prefs().edit().putString("purchase_info", Build.FINGERPRINT + "1").commit();
		assertFalse(prefs.isBought());
		prefs.setBuyHashCode(Build.FINGERPRINT);
		assertTrue(prefs.isBought());
	}

	@Test
	public void adPauseExpires() {
		WorkingPreferences_free prefs = new WorkingPreferences_free(RuntimeEnvironment.getApplication());
		assertTrue(prefs.isAdsPauseExpired());
		prefs.setAdsPause30Days();
		assertFalse(prefs.isAdsPauseExpired());
		prefs.setAdsPause(-1);
		assertTrue(prefs.isAdsPauseExpired());
	}
}
