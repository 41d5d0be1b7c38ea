// Stand-in for LaunchDarkly's EvaluationReason (the LaunchDarkly client is not served here): why a
// flag evaluated to its value.
package com.launchdarkly.sdk;

public final class EvaluationReason {
    private final String kind;

    public EvaluationReason(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return kind;
    }
}
