// Stand-in for the billing library: the purchases the user owns.
package com.a.a.b;

import java.util.HashMap;
import java.util.Map;

public class q {
    private final Map<String, r> owned;

    q(Map<String, r> owned) {
        this.owned = new HashMap<String, r>(owned);
    }

    /** The owned purchase of this product, or null. */
    public r a(String sku) {
        return owned.get(sku);
    }
}
