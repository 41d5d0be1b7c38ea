// Stand-in for Firebase messaging's topics store (firebase is not served here): b is its shared
// lock, read to load the store before a pending operation completes.
package com.google.firebase.messaging;

public class h0_2 {
    public static final Object b = new Object();
}
