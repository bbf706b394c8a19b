/*
 * Stand-in for the Play store's billing service (billing services are not rebuilt). It answers
 * unpaid: nothing is owned, and its buy intent opens a purchase that never completes by itself.
 * Only a test's own call to setOwned makes it report a purchase.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StandInBillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final ArrayList<String> owned = new ArrayList<String>();

	public StandInBillingService(Context context) {
		this.context = context;
	}

	public void setOwned(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		// Only the SKU list is filled. Play's billing service also returns purchase data,
		// signatures and a continuation token.
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
		return b;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
		return b;
	}
}
