// Stand-in for the billing library: the listener told when a purchase finishes.
package com.a.a.b;

public interface m {
    void a(p result, r purchase);
}
