package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.GallevoVehicleType;

/**
 * Each array is indexed by enum ordinal and holds the case number a switch jumps to. A slot left
 * at 0 matches no case, so that switch takes its default branch.
 */
public abstract class EnumSwitchMaps {

    /**
     * Sized from values() at class load, so every ordinal of the runtime enum has a slot.
     */
    public static final int[] $SwitchMap$com$gallevo$sdk$GallevoRegion = new int[GallevoRegion.values().length];
    public static final int[] $SwitchMap$com$gallevo$sdk$i$VehicleType;
    public static final int[] $SwitchMap$com$gallevo$sdk$GallevoVehicleType;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$EventType;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$AvailabilityLevel;
    public static final int[] $SwitchMap$com$gallevo$sdk$i$TurnType;
    static {
        // Each constant is set in its own try block. If a constant no longer exists at runtime,
        // only its slot stays 0 and class initialization still succeeds.
        try {
            $SwitchMap$com$gallevo$sdk$GallevoRegion[GallevoRegion.US.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$GallevoRegion[GallevoRegion.EU.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        // Each array is allocated before its entries are written; swapping the two steps would
        // throw NullPointerException during static initialization.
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
        $SwitchMap$com$gallevo$sdk$i$TurnType = new int[TurnDirection.values().length];
        try {
            $SwitchMap$com$gallevo$sdk$i$TurnType[TurnDirection.HARD_LEFT.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$gallevo$sdk$i$TurnType[TurnDirection.HARD_RIGHT.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
    }
}
