// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here): under the
// obfuscated name the code uses: checks an application value (id or version): at most 64 of
// letters, digits, '.', '-' and '_'; answers the problem, or null when the value is fine.
package com.launchdarkly.sdk.android;

public final class l0_2 {
    private l0_2() {
    }

    public static String d(String value) {
        if (value == null) {
            return null;
        }
        if (value.length() > 64) {
            return "Value was longer than 64 characters and was discarded.";
        }
        if (!value.matches("[-a-zA-Z0-9._]*")) {
            return "Value was invalid for application metadata.";
        }
        return null;
    }
}
