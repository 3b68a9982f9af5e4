// Stand-in for the billing library: the listener told when an inventory query finishes.
package com.a.a.b;

public interface o {
    void a(p result, q inventory);
}
