package app.util;

import java.util.Map;

/**
 * Attribute-map helpers for the metrics suppliers.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** Puts one attribute into a metrics attribute map. */
    public static void put(Map<String, Object> attributes, String key, Object value) {
        attributes.put(key, value);
    }
}
