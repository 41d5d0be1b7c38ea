/*
 * HashMap pre-filled with fixed entries chosen by a constructor argument. The first constructor
 * copies fields from metadata under app, OS/device or source/platform key names, depending on
 * position. The second constructor either sets two platform labels or maps four long keys to label
 * strings.
 */
package app.tracking2;

import com.heapanalytics.android.internal.a_2;

import java.util.HashMap;

public final class EventMetadataMap extends HashMap {
    public EventMetadataMap(a_2 metadata, int position) {
        // The default branch is written first, but cases match by value: 1 picks the app entries,
        // 2 the OS and device entries, and any other value the source and platform labels.
        switch (position) {
            default: {
                put("source", "android");
                put("platform_type", "android");
                put("native_sdk_version", metadata.e);
                return;
            }
            case 1: {
                put("app_identifier", metadata.c.y());
                // Numeric fields are stored as Strings through String.valueOf, so every value in
                // this branch is a String.
                put("version_code", String.valueOf(metadata.c.C()));
                put("version_string", metadata.c.D());
                put("build_type", metadata.c.z());
                put("build_type", String.valueOf(metadata.c.B().t()));
                return;
            }
            case 2: {
                put("os_version", metadata.a.I());
                put("device_model", metadata.a.H());
            }
        }
    }

    public EventMetadataMap(int events) {
        // Only 1 sets the labels. Any other value, including 0, fills the four entries whose keys
        // are Long rather than String.
        switch (events) {
            case 1: {
                put("source", "android");
                put("device_type", "android");
                return;
            }
            default: {
                put(461L, "FIREPERF_AUTOPUSH");
                put(462L, "FIREPERF");
                put(675L, "FIREPERF_INTERNAL_LOW");
                put(676L, "FIREPERF_INTERNAL_HIGH");
            }
        }
    }
}
