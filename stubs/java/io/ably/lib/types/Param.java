// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

public class Param {
    public final String key;
    public final String value;

    public Param(String key, Object value) {
        this.key = key;
        this.value = String.valueOf(value);
    }

    static String get(Param[] params, String key) {
        if (params != null) for (Param p : params) if (p.key.equals(key)) return p.value;
        return null;
    }
}
