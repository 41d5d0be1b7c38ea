package com.gallevo.sdk.core;

import drive.data.SetupErrorCode;
import transport.TransportMode;

/**
 * Each table maps an enum ordinal to a fixed case number starting at 1. Unmapped slots stay 0.
 * Sizing by values().length keeps every ordinal in range.
 */
public abstract class EnumSwitchMaps {

    public static final int[] sPeriodTypeSwitchMap = new int[PeriodType.values().length];
    public static final int[] sTransportModeSwitchMap;
    public static final int[] sSetupErrorCodeSwitchMap;

    static {
        // Each entry has its own try, so a constant missing at runtime leaves only that slot at 0.
        // The other entries still load.
        try {
            sPeriodTypeSwitchMap[PeriodType.Period1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sPeriodTypeSwitchMap[PeriodType.Period2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sPeriodTypeSwitchMap[PeriodType.Period3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Ordinals are read at runtime. Reordering the enum keeps the case numbers attached to the
        // same constants.
        sTransportModeSwitchMap = new int[TransportMode.values().length];
        try {
            sTransportModeSwitchMap[TransportMode.CAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.CAR_DRIVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.CAR_PASSENGER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.TRAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.BUS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.BICYCLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.FOOT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.MOTORCYCLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.TRANSIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.FLIGHT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.INVALID.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.NOT_CAR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[TransportMode.OTHER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // Same scheme as above for SetupErrorCode.
        sSetupErrorCodeSwitchMap = new int[SetupErrorCode.values().length];
        try {
            sSetupErrorCodeSwitchMap[SetupErrorCode.INVALID_SDK_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sSetupErrorCodeSwitchMap[SetupErrorCode.INVALID_DRIVER_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sSetupErrorCodeSwitchMap[SetupErrorCode.NOTIFICATION_PROVIDER_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
