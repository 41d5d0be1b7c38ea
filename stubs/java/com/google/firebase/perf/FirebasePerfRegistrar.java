package com.google.firebase.perf;

import ww.b_2;

/**
 * Stand-in for Firebase's performance component registrar (Firebase is not served here): a() makes its
 * component over the given container.
 */
public final class FirebasePerfRegistrar {
    public final b_2 container;

    private FirebasePerfRegistrar(b_2 container) {
        this.container = container;
    }

    public static Object a(b_2 container) {
        return new FirebasePerfRegistrar(container);
    }
}
