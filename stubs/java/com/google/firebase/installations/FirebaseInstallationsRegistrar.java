package com.google.firebase.installations;

import ww.b_2;

/**
 * Stand-in for Firebase's installations component registrar (Firebase is not served here): a() makes its
 * component over the given container.
 */
public final class FirebaseInstallationsRegistrar {
    public final b_2 container;

    private FirebaseInstallationsRegistrar(b_2 container) {
        this.container = container;
    }

    public static Object a(b_2 container) {
        return new FirebaseInstallationsRegistrar(container);
    }
}
