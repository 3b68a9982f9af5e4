package com.lorsaro;

import android.util.Log;

/**
 * First billing callback. On success it starts the inventory query.
 */
class SetupListener implements com.a.a.b.n {

	final private MainActivity activity;
	SetupListener(MainActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void a(com.a.a.b.p result) {
		Log.d(MainActivity.TAG, "Setup finished.");

		// Here the failure branch runs before the disposal check, so showError can fire after
		// billingHelper is cleared.
		if (!result.b()) {
			// Oh noes, there was a problem.
			this.activity.showError("Problem setting up in-app billing: " + result);				
			return;
		}

		// Have we been disposed of in the meantime? If so, quit.
		if (this.activity.billingHelper == null) return;

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d(MainActivity.TAG, "Setup successful. Querying inventory.");
		this.activity.billingHelper.a(this.activity.inventoryListener);
	}

}
