/*
 * Maps each LocationMode constant's ordinal to a case number from 1 to 5 for int-based switches;
 * ordinals not listed keep 0.
 */
package com.gallevo.sdk.core;

public abstract class LocationModeSwitchMap {
    public static final int[] $SwitchMap$com$gallevo$sdk$core$LocationMode = new int[LocationMode.values().length];

    static {
        // A constant absent from the enum at run time throws NoSuchFieldError, which is caught so
        // the remaining entries are still filled.
        try {
            $SwitchMap$com$gallevo$sdk$core$LocationMode[LocationMode.NoGoogleActivityRecognitionMode.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$LocationMode[LocationMode.FallbackNoPowerLocation.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$LocationMode[LocationMode.Default.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$LocationMode[LocationMode.Geofence.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$core$LocationMode[LocationMode.DeviceBasedGeofence.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
