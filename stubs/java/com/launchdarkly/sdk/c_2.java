// Stand-in for the LaunchDarkly client's context kind (not served here): a named kind of
// evaluation context, such as "ld_application" or "ld_device"; a holds its name.
package com.launchdarkly.sdk;

public final class c_2 {
    public final String a;

    private c_2(String name) {
        this.a = name;
    }

    public static c_2 a(String name) {
        return new c_2(name);
    }

    @Override
    public String toString() {
        return a;
    }
}
