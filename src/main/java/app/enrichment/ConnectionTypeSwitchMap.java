/*
 * Built once at class load, this table lets a switch over a network type read its label by
 * ordinal: WIFI 1, CELLULAR 2, ETHERNET 3, OTHER 4, NONE 5.
 */
package app.enrichment;

import app.network5.NetworkType;

/**
 * Translates NetworkType ordinals to switch case labels 1 to 5.
 */
public abstract class ConnectionTypeSwitchMap {
    public static final int[] $SwitchMap$network$ConnectionType;

    static {
        // Sized to the enum at runtime, so the slot for any constant not assigned below keeps
        // label 0.
        int[] mapping = new int[NetworkType.values().length];
        // Each try swallows NoSuchFieldError, so a constant missing at runtime leaves its slot at
        // 0 instead of failing class initialisation.
        try {
            mapping[NetworkType.WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NetworkType.CELLULAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NetworkType.ETHERNET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NetworkType.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NetworkType.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$ConnectionType = mapping;
    }
}
