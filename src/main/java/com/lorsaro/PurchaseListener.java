package com.lorsaro;

import android.util.Log;

/**
 * Purchase callback. The result, the disposal state and isGoldPurchase are checked before anything
 * is consumed.
 */
class PurchaseListener implements com.a.a.b.m {

	final MainActivity activity;

	PurchaseListener(MainActivity a)
	{
		this.activity = a;
	}

	// Callback for when a purchase is finished
	@Override
	public void a(com.a.a.b.p result, com.a.a.b.r purchase) {
		Log.d(MainActivity.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

		// if we were disposed of in the meantime, quit.
		if (this.activity.billingHelper == null) return;

		if (result.c()) {
			this.activity.showError("Error purchasing: " + result);
			return;
		}
		if (!this.activity.isGoldPurchase(purchase)) {
			this.activity.showError("Error purchasing. Authenticity verification failed.");
			return;
		}

		Log.d(MainActivity.TAG, "Purchase successful.");

		// Only "diamond_purchase" is consumed. Any other product ID is logged as successful and
		// then nothing more happens.
		if (purchase.b().equals("diamond_purchase")) {
			// bought diamonds, so consume them.
			Log.d(MainActivity.TAG, "Purchase is diamond. Starting diamond consumption.");
			this.activity.billingHelper.a(purchase, this.activity.consumeListener);
		}
	}

}
