package com.google.firebase.datatransport;

import ww.b_2;

/**
 * Stand-in for Firebase's transport component registrar (Firebase is not served here): a() makes its
 * component over the given container.
 */
public final class TransportRegistrar {
    public final b_2 container;

    private TransportRegistrar(b_2 container) {
        this.container = container;
    }

    public static Object a(b_2 container) {
        return new TransportRegistrar(container);
    }
}
