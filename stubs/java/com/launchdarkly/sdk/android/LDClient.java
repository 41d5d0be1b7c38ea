// Stand-in for LaunchDarkly's LDClient (the LaunchDarkly client is not served here). It reaches
// no flag service: the flag values it serves are those the host loaded with loadFlags, a settings
// file's JSON object of flag keys and values (the start command's -Dlaunch.flags names the file);
// a flag it doesn't hold, or one of another type, answers the caller's default. Tracked metrics
// are kept in memory.
package com.launchdarkly.sdk.android;

import android.app.Application;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class LDClient implements Closeable {
    private static volatile Map<String, Object> flags = Collections.emptyMap();

    private LDContext context;
    private final List<String> trackedMetrics = new ArrayList<>();

    private LDClient(LDContext context) {
        this.context = context;
    }

    /** The flag values to serve from now on, as the settings file's JSON object holds them; "{}" serves none. */
    public static void loadFlags(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> loaded = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            loaded.put(key, object.get(key));
        }
        flags = Collections.unmodifiableMap(loaded);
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

    /** The values are at hand from the start. */
    public boolean isInitialized() {
        return true;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        Object value = flags.get(flagKey);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String stringVariation(String flagKey, String defaultValue) {
        Object value = flags.get(flagKey);
        return value instanceof String ? (String) value : defaultValue;
    }

    /** The flag values served. */
    public Map<String, LDValue> allFlags() {
        Map<String, LDValue> all = new LinkedHashMap<>();
        for (Map.Entry<String, Object> flag : flags.entrySet()) {
            Object value = flag.getValue();
            all.put(flag.getKey(), value instanceof Boolean ? LDValue.of((Boolean) value) : LDValue.of(String.valueOf(value)));
        }
        return all;
    }

    public void trackMetric(String eventName, LDValue data, double metricValue) {
        trackedMetrics.add(eventName);
    }

    public void flush() {}

    @Override
    public void close() {}
}
