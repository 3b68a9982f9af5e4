// Stand-in for the billing library: the result of a billing call.
package com.a.a.b;

public class p {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private final int response;
    private final String message;

    public p(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** Whether the call succeeded. */
    public boolean b() {
        return response == OK;
    }

    /** Whether the call failed. */
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
