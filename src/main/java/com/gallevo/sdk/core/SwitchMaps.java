/*
 * Builds lookup tables, one int array per enum, that turn a constant's ordinal into a small number
 * starting at 1. Each array is sized by its enum's values().length, so any ordinal of that enum is
 * a valid index. The static initializer fills the tables once, when the class is first
 * initialized. A constant that is not listed, or whose field cannot be resolved at run time, keeps
 * the default 0, so 0 means no matching number. The numbers follow the order of the assignments
 * below, not the order in which the enum declares its constants.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoCollisionSeverity;
import com.gallevo.sdk.GallevoDirectionOfImpact;
import com.gallevo.sdk.GallevoVehicleType;
import com.gallevo.sdk.cdetectorlib.ImpactSide;
import com.gallevo.sdk.cdetectorlib.Sensitivity;

/**
 * Holds only static members, so the tables are reached through the class and no instance is
 * needed.
 */
public abstract class SwitchMaps {
    /**
     * RatingScale runs downward: FIVE is 1 and ONE is 5, with NA last at 6.
     */
    public static final int[] ratingScaleOrdinals = new int[RatingScale.values().length];
    /**
     * SwigPriority runs the other way: ONE is 1 and FIVE is 5, with NA again at 6.
     */
    public static final int[] swigPriorityOrdinals = new int[SwigPriority.values().length];
    /**
     * Four GpsAccuracy constants get 1 to 4 in the order HIGH, LOW, FNOL_LOW, NOT_AVAILABLE.
     */
    public static final int[] gpsAccuracyOrdinals = new int[GpsAccuracy.values().length];
    /**
     * Twelve NativeEventType constants get 1 to 12; Collision is 6 and NearCollision is 7.
     */
    public static final int[] nativeEventTypeOrdinals = new int[NativeEventType.values().length];
    /**
     * Indexed only by GallevoDirectionOfImpact ordinals; the next table uses the same four names
     * but belongs to a different enum, so an ordinal from one must not index the other.
     */
    public static final int[] impactDirectionOrdinals = new int[GallevoDirectionOfImpact.values().length];
    /**
     * FRONT, REAR, BROADSIDE and UNKNOWN get 1 to 4 here as in the table above, whatever their
     * ordinals in each enum.
     */
    public static final int[] impactSideOrdinals = new int[ImpactSide.values().length];
    /**
     * ConfidenceLevel, Sensitivity and GallevoCollisionSeverity each map a low, a high and an
     * unknown constant to 1, 2 and 3.
     */
    public static final int[] confidenceLevelOrdinals = new int[ConfidenceLevel.values().length];
    public static final int[] sensitivityOrdinals = new int[Sensitivity.values().length];
    public static final int[] collisionSeverityOrdinals = new int[GallevoCollisionSeverity.values().length];
    /**
     * Only MOTORCYCLE and CAR are listed, as 1 and 2; if the enum has any other constant, its slot
     * reads 0.
     */
    public static final int[] vehicleTypeOrdinals = new int[GallevoVehicleType.values().length];
    /**
     * VehicleKind adds Unknown as 3 after Motorcycle at 1 and Car at 2.
     */
    public static final int[] vehicleKindOrdinals = new int[VehicleKind.values().length];
    public static final int[] nativeVehicleTypeOrdinals = new int[NativeVehicleType.values().length];
    /**
     * AccidentLevel is numbered 1 to 4 in the order NoUpload, All, HighSeverityNearAccident,
     * Accident.
     */
    public static final int[] accidentLevelOrdinals = new int[AccidentLevel.values().length];
    /**
     * EventType gets 1 to 12; where nativeEventTypeOrdinals has Collision and NearCollision, this
     * table has Accident and NearAccident.
     */
    public static final int[] eventTypeOrdinals = new int[EventType.values().length];

    static {
        // Each assignment has its own try so that a NoSuchFieldError for one unresolved constant
        // skips only that entry; the rest of the table still fills and class initialization goes
        // on.
        try {
            // Example: if RatingScale declared NA, ONE, TWO, THREE, FOUR, FIVE, then
            // FIVE.ordinal() is 5 and slot 5 gets 1; reordering the enum moves which slot is
            // written but not the number a constant maps to.
            ratingScaleOrdinals[RatingScale.FIVE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ratingScaleOrdinals[RatingScale.FOUR.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ratingScaleOrdinals[RatingScale.THREE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ratingScaleOrdinals[RatingScale.TWO.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            ratingScaleOrdinals[RatingScale.ONE.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // NA closes this table at 6 whatever its ordinal, so a lookup with NA.ordinal() yields
            // 6.
            ratingScaleOrdinals[RatingScale.NA.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // The same five number names as RatingScale map in reverse here, so ONE is 1 in this
            // table but 5 in ratingScaleOrdinals.
            swigPriorityOrdinals[SwigPriority.ONE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            swigPriorityOrdinals[SwigPriority.TWO.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            swigPriorityOrdinals[SwigPriority.THREE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            swigPriorityOrdinals[SwigPriority.FOUR.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            swigPriorityOrdinals[SwigPriority.FIVE.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            swigPriorityOrdinals[SwigPriority.NA.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // If GpsAccuracy holds more than these four constants, their slots remain 0.
            gpsAccuracyOrdinals[GpsAccuracy.HIGH.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            gpsAccuracyOrdinals[GpsAccuracy.LOW.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            gpsAccuracyOrdinals[GpsAccuracy.FNOL_LOW.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            gpsAccuracyOrdinals[GpsAccuracy.NOT_AVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // Example: if AggressiveAcceleration were the third constant declared, slot 2 would
            // get 1.
            nativeEventTypeOrdinals[NativeEventType.AggressiveAcceleration.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.DeviceInMount.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.HardBrake.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.OverSpeeding.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.PhoneUse.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.Collision.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.NearCollision.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.HardTurn.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.PhoneTap.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.StopSignViolation.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.HandsFreePhoneCall.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeEventTypeOrdinals[NativeEventType.PassiveDistraction.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // FRONT.ordinal() is read from GallevoDirectionOfImpact, which is also the enum whose
            // length sized this array, so the index is always in range.
            impactDirectionOrdinals[GallevoDirectionOfImpact.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactDirectionOrdinals[GallevoDirectionOfImpact.REAR.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactDirectionOrdinals[GallevoDirectionOfImpact.BROADSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactDirectionOrdinals[GallevoDirectionOfImpact.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // ImpactSide comes from the cdetectorlib package and has its own ordinals, written
            // into impactSideOrdinals only.
            impactSideOrdinals[ImpactSide.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactSideOrdinals[ImpactSide.REAR.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactSideOrdinals[ImpactSide.BROADSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            impactSideOrdinals[ImpactSide.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // Low is 1 and High is 2, with Unknown after both at 3; Sensitivity and
            // GallevoCollisionSeverity below follow the same order.
            confidenceLevelOrdinals[ConfidenceLevel.Low.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            confidenceLevelOrdinals[ConfidenceLevel.High.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            confidenceLevelOrdinals[ConfidenceLevel.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sensitivityOrdinals[Sensitivity.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sensitivityOrdinals[Sensitivity.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sensitivityOrdinals[Sensitivity.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            collisionSeverityOrdinals[GallevoCollisionSeverity.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            collisionSeverityOrdinals[GallevoCollisionSeverity.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            collisionSeverityOrdinals[GallevoCollisionSeverity.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // MOTORCYCLE comes before CAR here, so MOTORCYCLE is 1 in vehicleTypeOrdinals,
            // vehicleKindOrdinals and nativeVehicleTypeOrdinals alike.
            vehicleTypeOrdinals[GallevoVehicleType.MOTORCYCLE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            vehicleTypeOrdinals[GallevoVehicleType.CAR.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            vehicleKindOrdinals[VehicleKind.Motorcycle.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            vehicleKindOrdinals[VehicleKind.Car.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // Only VehicleKind lists an Unknown constant; the two vehicle type tables stop at 2.
            vehicleKindOrdinals[VehicleKind.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeVehicleTypeOrdinals[NativeVehicleType.MOTORCYCLE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            nativeVehicleTypeOrdinals[NativeVehicleType.CAR.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // NoUpload is 1 and Accident is 4, so the numbers follow the listing order, not any
            // ranking of the levels.
            accidentLevelOrdinals[AccidentLevel.NoUpload.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            accidentLevelOrdinals[AccidentLevel.All.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            accidentLevelOrdinals[AccidentLevel.HighSeverityNearAccident.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            accidentLevelOrdinals[AccidentLevel.Accident.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        // The order differs from nativeEventTypeOrdinals. PhoneTap is 1 here but 9 there.
        try {
            eventTypeOrdinals[EventType.PhoneTap.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.PhoneUse.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.HardBrake.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.AggressiveAcceleration.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.DeviceInMount.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.HandsFreePhoneCall.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.PassiveDistraction.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.OverSpeeding.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // Accident is 9 here, while Collision is 6 in nativeEventTypeOrdinals, so a number
            // read from one table does not line up with the other table.
            eventTypeOrdinals[EventType.Accident.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.HardTurn.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {
        }
        try {
            eventTypeOrdinals[EventType.StopSignViolation.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {
        }
        try {
            // NearAccident closes the list at 12, so every listed EventType maps into 1 to 12 and
            // any unlisted one reads 0.
            eventTypeOrdinals[EventType.NearAccident.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {
        }
    }
}
