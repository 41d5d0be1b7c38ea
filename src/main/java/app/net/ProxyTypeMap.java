/*
 * Builds a table once, when the class loads, from Proxy.Type ordinals to small case numbers:
 * DIRECT maps to 1, HTTP maps to 2, and every other type stays 0.
 */
package app.net;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    // Maps Proxy.Type ordinals to switch case labels.
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
