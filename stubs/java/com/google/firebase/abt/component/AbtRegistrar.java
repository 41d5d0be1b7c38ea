package com.google.firebase.abt.component;

import ww.b_2;

/**
 * Stand-in for Firebase's A/B-testing component registrar (Firebase is not served here): a() makes its
 * component over the given container.
 */
public final class AbtRegistrar {
    public final b_2 container;

    private AbtRegistrar(b_2 container) {
        this.container = container;
    }

    public static Object a(b_2 container) {
        return new AbtRegistrar(container);
    }
}
