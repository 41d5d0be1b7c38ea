// Stand-in for LaunchDarkly's LDConfig (the LaunchDarkly client is not served here).
package com.launchdarkly.sdk.android;

public final class LDConfig {
    private final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public static final class Builder {
        public enum AutoEnvAttributes { Enabled, Disabled }

        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {}

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}
