package com.gallevo.sdk.core;

import android.bluetooth.BluetoothProfile;

public final class BluetoothProfiles {

    /**
     * Maps a platform profile constant to BluetoothProfile2. Any other profile id gives null.
     */
    public static BluetoothProfile2 getProfile(int profileId) {
        switch (profileId) {
            case BluetoothProfile.HEADSET:
                return BluetoothProfile2.HEADSET;
            case BluetoothProfile.A2DP:
                return BluetoothProfile2.A2DP;
            case BluetoothProfile.GATT:
                return BluetoothProfile2.GATT;
            case BluetoothProfile.GATT_SERVER:
                return BluetoothProfile2.GATT_SERVER;
            default:
                return null;
        }
    }
}
