// Stand-in for the billing library: the listener told when setup finishes.
package com.a.a.b;

public interface n {
    void a(p result);
}
