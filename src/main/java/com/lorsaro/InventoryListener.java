package com.lorsaro;

import android.util.Log;

/**
 * Inventory query callback, started by SetupListener once billing setup succeeds.
 */
class InventoryListener implements com.a.a.b.o 
{
	final MainActivity activity;

	InventoryListener(MainActivity a)
	{
		this.activity = a;
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	@Override
	public void a(com.a.a.b.p result, com.a.a.b.q inventory) {
		Log.d(MainActivity.TAG, "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (this.activity.billingHelper == null) return;

		// Is it a failure?
		if (result.c()) {
			this.activity.showError("Failed to query inventory: " + result);
			return;
		}

		Log.d(MainActivity.TAG, "Query inventory was successful.");

		// Do we have the gold?
		com.a.a.b.r goldPurchase = inventory.a("diamond_purchase");
		// An owned "diamond_purchase" that passes isGoldPurchase is consumed here, so one left
		// unconsumed earlier still reaches the consume step.
		if (goldPurchase != null && activity.isGoldPurchase(goldPurchase)) {
			Log.d(MainActivity.TAG, "We have gold. Consuming it.");
			activity.billingHelper.a(inventory.a("diamond_purchase"), activity.consumeListener);
			return;
		}

		Log.d(MainActivity.TAG, "Initial inventory query finished; enabling main UI.");
	}
}
