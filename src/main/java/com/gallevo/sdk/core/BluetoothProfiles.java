/*
 * Translates Android's BluetoothProfile integer constants into the SDK's BluetoothProfileType
 * values through one static lookup, covering the headset, A2DP, GATT and GATT server profiles.
 */
package com.gallevo.sdk.core;

import android.bluetooth.BluetoothProfile;

public final class BluetoothProfiles {

    /**
     * Maps a platform profile constant to BluetoothProfileType. Any other profile id gives null.
     */
    public static BluetoothProfileType getProfile(int profileId) {
        // The cases compare against the platform constants themselves, so no numeric profile ids
        // appear here.
        switch (profileId) {
            case BluetoothProfile.HEADSET:
                return BluetoothProfileType.HEADSET;
            case BluetoothProfile.A2DP:
                return BluetoothProfileType.A2DP;
            case BluetoothProfile.GATT:
                return BluetoothProfileType.GATT;
            case BluetoothProfile.GATT_SERVER:
                return BluetoothProfileType.GATT_SERVER;
            default:
                return null;
        }
    }
}
