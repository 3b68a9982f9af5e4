// Stand-in for the ad library's interstitial call: no ad network is reached here. It only logs
// that an ad would show.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {
    public static final String TAG = "AdStandIn";

    public static void b(Activity activity) {
        Log.i(TAG, "an interstitial ad would show now");
    }
}
