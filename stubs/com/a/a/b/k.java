// Stand-in for the billing library: the listener told when a consumption finishes.
package com.a.a.b;

public interface k {
    void a(r purchase, p result);
}
