// Stand-in for LaunchDarkly's ContextKind (the LaunchDarkly client is not served here).
package com.launchdarkly.sdk;

public final class ContextKind {
    private final String name;
    /** The kind's name. */
    public final String a;

    private ContextKind(String name) {
        this.name = name;
        this.a = name;
    }

    public static ContextKind of(String name) {
        return new ContextKind(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
