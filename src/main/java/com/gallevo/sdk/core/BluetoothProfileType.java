/*
 * Enumerates Bluetooth profiles, each holding a fixed integer read through getValue, and exposes
 * one shared BluetoothProfiles instance as Companion.
 */
package com.gallevo.sdk.core;

import org.jetbrains.annotations.NotNull;

/**
 * Bluetooth profile types
 */
public enum BluetoothProfileType {
    A2DP(2),
    HEADSET(1),
    GATT(7),
    GATT_SERVER(8);

    @NotNull
    public static final BluetoothProfiles Companion = new BluetoothProfiles();

    private final int value;

    private BluetoothProfileType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
