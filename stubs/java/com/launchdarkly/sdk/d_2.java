// Stand-in for LaunchDarkly's multi-kind context builder (the LaunchDarkly client is not served
// here): a(context) adds a context's single-kind parts, b() builds the joined context.
package com.launchdarkly.sdk;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    private final List<LDContext> parts = new ArrayList<>();

    public d_2 a(LDContext context) {
        for (int i = 0; i < context.g(); i++) parts.add(context.e(i));
        return this;
    }

    public LDContext b() {
        return LDContext.multi(parts);
    }
}
