// Stand-in for LaunchDarkly's LDClient (the LaunchDarkly client is not served here). It works
// offline: no flag values are ever received, so every variation answers the caller's default.
// Tracked metrics are kept in memory.
package com.launchdarkly.sdk.android;

import android.app.Application;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LDClient implements Closeable {
    private LDContext context;
    private final List<String> trackedMetrics = new ArrayList<>();

    private LDClient(LDContext context) {
        this.context = context;
    }

    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient(context);
    }

    public void identify(LDContext context) {
        this.context = context;
    }

    public LDContext getContext() {
        return context;
    }

    /** Working offline counts as initialized: the flags answer their defaults from the start. */
    public boolean isInitialized() {
        return true;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        return defaultValue;
    }

    public String stringVariation(String flagKey, String defaultValue) {
        return defaultValue;
    }

    /** The flag values received; none while offline. */
    public Map<String, LDValue> allFlags() {
        return Collections.emptyMap();
    }

    public void trackMetric(String eventName, LDValue data, double metricValue) {
        trackedMetrics.add(eventName);
    }

    public void flush() {}

    @Override
    public void close() {}
}
