package com.lorsaro;

import android.util.Log;

/**
 * Last step of the billing flow. The bonus is granted only from this callback, after consumption
 * reports back.
 */
class ConsumeListener implements com.a.a.b.k {

	final MainActivity activity;
	
	ConsumeListener(MainActivity a)
	{
		this.activity = a;
	}

    @Override
    public void a(com.a.a.b.r purchase, com.a.a.b.p result) {
        Log.d(MainActivity.TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (activity.billingHelper == null) return;

        if (result.b()) {
            // successfully consumed, so we apply the effects of the item in our
            // game world's logic, which in our case means adding the bonus
            if (purchase.b().equals("diamond_purchase"))
            {
                Log.d(MainActivity.TAG, "Consumption successful. Provisioning.");
            	activity.addBonus();
                activity.showAlert("Transaction complete");
            }
        }
        else {
            Log.d("activity", "Error while consuming: " + result);
        }
        Log.d(MainActivity.TAG, "End consumption flow.");
    }
}
