package com.google.firebase.components;

import java.util.List;

/** Stand-in for Firebase's component registrar (Firebase is not served here). */
public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
