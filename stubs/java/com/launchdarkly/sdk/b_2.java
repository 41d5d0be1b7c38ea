// Stand-in for LaunchDarkly's single-kind context builder (the LaunchDarkly client is not served
// here): its kind (a), its key (b) and attributes set by d(name, value); a() builds the context.
package com.launchdarkly.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public c_2 a;
    public String b;
    private final Map<String, LDValue> attributes = new LinkedHashMap<>();

    public b_2 d(String name, LDValue value) {
        attributes.put(name, value);
        return this;
    }

    public LDContext a() {
        LDContext.Builder builder = LDContext.builder(ContextKind.of(a.a), b);
        for (Map.Entry<String, LDValue> entry : attributes.entrySet()) builder.set(entry.getKey(), entry.getValue());
        return builder.build();
    }
}
