// Stand-in for the billing library's helper: no store or server is reached here. It answers
// unpaid: setup succeeds, the inventory holds only what was bought or set by a test, and a
// purchase fails unless a test's own call has set the next one to succeed. Consuming succeeds and
// removes the purchase from the inventory.
package com.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class d {
    /** What the user owns, kept for the process as a store account would keep it. */
    private static final Map<String, r> owned = new HashMap<String, r>();
    private static boolean nextPurchaseSucceeds = false;

    public d(Context context) {
    }

    /** For tests only: the next launched purchase succeeds. */
    public static void setNextPurchaseSucceeds(boolean succeeds) {
        nextPurchaseSucceeds = succeeds;
    }

    /** For tests only: the user owns this purchase. */
    public static void addOwned(r purchase) {
        owned.put(purchase.b(), purchase);
    }

    /** Starts setup. */
    public void a(n listener) {
        listener.a(new p(p.OK, "Setup successful"));
    }

    /** Queries the inventory. */
    public void a(o listener) {
        listener.a(new p(p.OK, "Inventory refresh successful"), new q(owned));
    }

    /** Launches the purchase flow of one product. */
    public void a(Activity activity, String sku, int requestCode, m listener, String developerPayload) {
        if (!nextPurchaseSucceeds) {
            listener.a(new p(p.USER_CANCELED, "Purchase not made: no store is reached"), null);
            return;
        }
        nextPurchaseSucceeds = false;
        r purchase = new r(sku, developerPayload);
        owned.put(sku, purchase);
        listener.a(new p(p.OK, "Success"), purchase);
    }

    /** Consumes a purchase, so that it can be bought again. */
    public void a(r purchase, k listener) {
        if (owned.remove(purchase.b()) != null) {
            listener.a(purchase, new p(p.OK, "Successful consume of sku " + purchase.b()));
        } else {
            listener.a(purchase, new p(8, "Item not owned: " + purchase.b()));
        }
    }

    /** Hands on an activity result; no store activity is started here, so none is ours. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the helper. */
    public void a() {
    }
}
