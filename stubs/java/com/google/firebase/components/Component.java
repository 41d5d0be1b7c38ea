package com.google.firebase.components;

/** Stand-in for a Firebase component (Firebase is not served here): the type it provides. */
public final class Component<T> {
    public final Class<T> type;

    public Component(Class<T> type) {
        this.type = type;
    }
}
