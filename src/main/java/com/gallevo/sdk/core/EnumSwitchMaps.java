/*
 * Builds one lookup table per enum that maps a constant's ordinal to a small fixed case number.
 * Each table is sized to the enum's constant count at run time. Listed constants get numbers from
 * 1 upward, and any constant not listed keeps the default 0. Every assignment sits in its own try,
 * so a constant missing at run time throws NoSuchFieldError, which is swallowed: that slot stays 0
 * and the remaining entries still fill in.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.GallevoVehicleType;
import drive.data.GallevoErrorCode;

public abstract class EnumSwitchMaps {

    /**
     * This table is sized in its field initializer, while most other tables get their arrays
     * inside the static block. Either way, the array exists before its try blocks write to it.
     */
    public static final int[] $SwitchMap$com$gallevo$sdk$GallevoRegion = new int[GallevoRegion.values().length];
    /**
     * Named after VehicleType but indexed by VehicleKind ordinals, with Motorcycle as 1 and Car as
     * 2. The GallevoVehicleType table numbers the same kinds the other way round, so a case number
     * only has meaning within its own table.
     */
    public static final int[] $SwitchMap$com$gallevo$sdk$i$VehicleType;
    public static final int[] $SwitchMap$com$gallevo$sdk$GallevoVehicleType;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$EventType;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$TurnType;
    /**
     * Sized at declaration and filled by the three InsurancePeriod entries further down, which
     * number Period1 to Period3 as 1 to 3.
     */
    public static final int[] sPeriodTypeSwitchMap = new int[InsurancePeriod.values().length];
    public static final int[] sTransportModeSwitchMap;
    public static final int[] sSetupErrorCodeSwitchMap;

    static {
        try {
            // Example: if US has ordinal 0 and EU has ordinal 1, the table reads {1, 2, 0, ...},
            // so a lookup for any other region returns 0.
            $SwitchMap$com$gallevo$sdk$GallevoRegion[GallevoRegion.US.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$GallevoRegion[GallevoRegion.EU.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        $SwitchMap$com$gallevo$sdk$i$VehicleType = new int[VehicleKind.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$i$VehicleType[VehicleKind.Motorcycle.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$VehicleType[VehicleKind.Car.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        $SwitchMap$com$gallevo$sdk$GallevoVehicleType = new int[GallevoVehicleType.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$GallevoVehicleType[GallevoVehicleType.CAR.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$GallevoVehicleType[GallevoVehicleType.MOTORCYCLE.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        $SwitchMap$com$gallevo$sdk$i$EventType = new int[EventType.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$i$EventType[EventType.HardBrake.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$EventType[EventType.AggressiveAcceleration.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        // Named after AvailabilityLevel but indexed by GpsAccuracy ordinals, with NOT_AVAILABLE,
        // LOW and HIGH numbered 1 to 3.
        $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel = new int[GpsAccuracy.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel[GpsAccuracy.NOT_AVAILABLE.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel[GpsAccuracy.LOW.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel[GpsAccuracy.HIGH.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        // Only the two hard turns get numbers. Any other TurnDirection constant maps to 0.
        $SwitchMap$com$gallevo$sdk$i$TurnType = new int[TurnDirection.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$i$TurnType[TurnDirection.HARD_LEFT.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$TurnType[TurnDirection.HARD_RIGHT.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            sPeriodTypeSwitchMap[InsurancePeriod.Period1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sPeriodTypeSwitchMap[InsurancePeriod.Period2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sPeriodTypeSwitchMap[InsurancePeriod.Period3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The thirteen TransportMode constants are numbered 1 to 13 in the order listed here,
        // which need not match their ordinals.
        sTransportModeSwitchMap = new int[category.TransportMode.values().length];
        try {
            sTransportModeSwitchMap[category.TransportMode.CAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.CAR_DRIVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.CAR_PASSENGER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.TRAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.BUS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.BICYCLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.FOOT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.MOTORCYCLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.TRANSIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.FLIGHT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.INVALID.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.NOT_CAR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            sTransportModeSwitchMap[category.TransportMode.OTHER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // Same scheme as above for GallevoErrorCode.
        sSetupErrorCodeSwitchMap = new int[GallevoErrorCode.values().length];
        try {
            sSetupErrorCodeSwitchMap[GallevoErrorCode.INVALID_SDK_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sSetupErrorCodeSwitchMap[GallevoErrorCode.INVALID_DRIVER_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            sSetupErrorCodeSwitchMap[GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
