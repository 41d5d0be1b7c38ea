/*
 * Lists two session features, each with a fixed name string from getFeatureName; one name uses an
 * underscore, the other a hyphen.
 */
package app.ratelimit;

import org.jetbrains.annotations.NotNull;

public enum SessionFeature {
    V3_SESSION("v3_sessions"),
    SESSION_REPLAY("session-replay");

    @NotNull
    private final String featureName;

    SessionFeature(String featureName) {
        this.featureName = featureName;
    }

    @NotNull
    public final String getFeatureName() {
        return this.featureName;
    }
}
