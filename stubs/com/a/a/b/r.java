// Stand-in for the billing library: one purchase of a product.
package com.a.a.b;

public class r {
    private final String sku;
    private final String developerPayload;

    public r(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    /** The product id. */
    public String b() {
        return sku;
    }

    /** The developer payload given when the purchase was launched. */
    public String c() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
