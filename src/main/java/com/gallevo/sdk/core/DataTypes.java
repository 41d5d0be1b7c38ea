/*
 * Keeps the SDK's registry of stored data point classes and translates between three vocabularies:
 * internal EventType values to public GallevoEventType values, DataType values to DataPoint
 * classes, and classes back to DataType values. The static initializer fills both lists once, when
 * the class is first loaded, and they are then read as shared static state. The two class mappings
 * are not exact inverses, because several classes collapse onto one DataType and several stored
 * classes have no DataType at all. Every method here can return null, so callers must handle that.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.AccidentSummary;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.DistractedDrivingPhoneState;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GPSDerivedFeature;
import com.gallevo.sdk.data.GeofenceBreach;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.AlvaRex;
import com.gallevo.sdk.data.PauseTrackingInfo;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.ScannedBeaconInfo;
import com.gallevo.sdk.data.SdkHealth;
import com.gallevo.sdk.data.SdkLog;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.data.TripTimestampPoint;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.data.Vehicle;
import com.gallevo.sdk.data.GallevoBluetoothDevice;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;

import java.util.ArrayList;

/**
 * Declared abstract with only static members, so it works as a holder and cannot be instantiated
 * itself.
 */
public abstract class DataTypes {

    /**
     * Lists every class whose records are stored, in insertion order, including classes such as
     * HighFreqGps and GPSDerivedFeature that toClass never returns, so this list is broader than
     * the DataType mapping.
     */
    public static final ArrayList<Class<? extends DataPoint>> persistedClasses = new ArrayList<>();
    /**
     * A second registry, of DataType values, each of which toClass maps to a non-null class; Event
     * and AccidentSummary are handled by toClass but are absent here.
     */
    public static final ArrayList<DataType> summaryTypes = new ArrayList<>();

    static {
        // Not every class here has a DataType; toDataType returns null for, among others,
        // TripTrail, Vehicle and AlvaRex.
        persistedClasses.add(ClientSnapshot.class);
        persistedClasses.add(Driver.class);
        persistedClasses.add(Event.class);
        persistedClasses.add(GPS.class);
        // HighFreqGps is stored as its own class, yet toDataType folds it into DataType.GPS.
        persistedClasses.add(HighFreqGps.class);
        persistedClasses.add(Motion.class);
        persistedClasses.add(AccidentMotion.class);
        // Trip is stored under its own class while toDataType reports it as TripSummary, the same
        // value TripSummary.class gets.
        persistedClasses.add(Trip.class);
        persistedClasses.add(AlvaRex.class);
        persistedClasses.add(RecognizedActivity.class);
        persistedClasses.add(AccidentRawAccelerometer.class);
        persistedClasses.add(SdkLog.class);
        persistedClasses.add(TripTrail.class);
        persistedClasses.add(GPSDerivedFeature.class);
        persistedClasses.add(TripFeedback.class);
        persistedClasses.add(EventFeedback.class);
        persistedClasses.add(TripInsight.class);
        persistedClasses.add(InsurancePeriodEvent.class);
        persistedClasses.add(SpeedLimitDataPoint.class);
        persistedClasses.add(PhoneScreenTap.class);
        persistedClasses.add(Barometer.class);
        persistedClasses.add(TripAdditionalInfo.class);
        persistedClasses.add(DetectorInfo.class);
        persistedClasses.add(GeofenceBreach.class);
        persistedClasses.add(SdkHealth.class);
        persistedClasses.add(Vehicle.class);
        persistedClasses.add(GallevoBluetoothDevice.class);
        persistedClasses.add(TripTimestampPoint.class);
        persistedClasses.add(PauseTrackingInfo.class);
        persistedClasses.add(DistractedDrivingPhoneState.class);
        persistedClasses.add(ScannedBeaconInfo.class);

        // A value added to this list should also get a case in toClass and toDataType, or those
        // translations return null for it.
        summaryTypes.add(DataType.Driver);
        summaryTypes.add(DataType.GPS);
        summaryTypes.add(DataType.Motion);
        summaryTypes.add(DataType.RecognizedActivity);
        summaryTypes.add(DataType.TripSummary);
        summaryTypes.add(DataType.AccidentRawAccelerometer);
        summaryTypes.add(DataType.SdkLog);
        summaryTypes.add(DataType.ClientSnapshot);
        summaryTypes.add(DataType.TripFeedback);
        summaryTypes.add(DataType.EventFeedback);
        summaryTypes.add(DataType.InsurancePeriodEvent);
        summaryTypes.add(DataType.PhoneScreenTap);
        summaryTypes.add(DataType.AccidentMotion);
        summaryTypes.add(DataType.Barometer);
        summaryTypes.add(DataType.GeoFence);
        summaryTypes.add(DataType.SdkHealth);
        summaryTypes.add(DataType.PauseTrackingInfo);
        summaryTypes.add(DataType.DistractedDrivingPhoneState);

    }

    /**
     * Translates an internal event type to the public enum; several names change on the way, e.g.
     * Accident becomes COLLISION and PhoneUse becomes PHONE_HANDLING. Any constant without a case
     * returns null, and a null argument throws NullPointerException because the switch
     * dereferences the enum.
     */
    public static com.gallevo.sdk.GallevoEventType toEventType(EventType eventType) {
        switch (eventType) {
            case Accident:
                return GallevoEventType.COLLISION;
            case AggressiveAcceleration:
                return GallevoEventType.AGGRESSIVE_ACCELERATION;
            case HardBrake:
                return GallevoEventType.HARD_BRAKE;
            case HardTurn:
                return GallevoEventType.HARD_TURN;
            case HandsFreePhoneCall:
                return GallevoEventType.HANDS_FREE_PHONE_CALL;
            case OverSpeeding:
                return GallevoEventType.SPEEDING;
            case PassiveDistraction:
                return GallevoEventType.PASSIVE_DISTRACTION;
            case PhoneTap:
                return GallevoEventType.PHONE_SCREEN_INTERACTION;
            case PhoneUse:
                return GallevoEventType.PHONE_HANDLING;
            case StopSignViolation:
                return GallevoEventType.STOP_SIGN_VIOLATION;
            default:
                return null;
        }
    }

    /**
     * Gives the concrete DataPoint class for a DataType; GeoFence yields the differently named
     * GeofenceBreach.class. Unlisted values return null, and a null argument throws
     * NullPointerException, as in toEventType.
     */
    public static Class<? extends DataPoint> toClass(DataType dataType) {
        switch (dataType) {
            case AccidentRawAccelerometer:
                return AccidentRawAccelerometer.class;
            case ClientSnapshot:
                return ClientSnapshot.class;
            case Driver:
                return Driver.class;
            case Event:
                return Event.class;
            case GPS:
                return GPS.class;
            case Motion:
                return Motion.class;
            case AccidentMotion:
                return AccidentMotion.class;
            case RecognizedActivity:
                return RecognizedActivity.class;
            case SdkLog:
                return SdkLog.class;
            case TripSummary:
                return TripSummary.class;
            case AccidentSummary:
                return AccidentSummary.class;
            case EventFeedback:
                return EventFeedback.class;
            case TripFeedback:
                return TripFeedback.class;
            case InsurancePeriodEvent:
                return InsurancePeriodEvent.class;
            case PhoneScreenTap:
                return PhoneScreenTap.class;
            case Barometer:
                return Barometer.class;
            case GeoFence:
                return GeofenceBreach.class;
            case SdkHealth:
                return SdkHealth.class;
            case PauseTrackingInfo:
                return PauseTrackingInfo.class;
            case DistractedDrivingPhoneState:
                return DistractedDrivingPhoneState.class;
            // Same result as the TripSummary case, so toDataType(toClass(Trip)) gives TripSummary
            // rather than Trip.
            case Trip:
                return TripSummary.class;
            default:
                return null;
        }
    }

    /**
     * Reverses toClass by comparing Class objects for identity, so a subclass of a listed class is
     * not matched and returns null, as does a null argument. Two pairs collapse: GPS and
     * HighFreqGps both give DataType.GPS, and Trip and TripSummary both give DataType.TripSummary.
     * So HighFreqGps.class comes back from toClass as GPS.class, and Trip.class comes back as
     * TripSummary.class.
     */
    public static DataType toDataType(Class dataTypeClass) {
        if (dataTypeClass == ClientSnapshot.class) {
            return DataType.ClientSnapshot;
        } else if (dataTypeClass == Driver.class) {
            return DataType.Driver;
        } else if (dataTypeClass == Event.class) {
            return DataType.Event;
        } else if (dataTypeClass == GPS.class ||
                        dataTypeClass == HighFreqGps.class) { return DataType.GPS;
        } else if (dataTypeClass == Motion.class) {
            return DataType.Motion;
        } else if (dataTypeClass == RecognizedActivity.class) {
            return DataType.RecognizedActivity;
        } else if (dataTypeClass == SdkLog.class) {
            return DataType.SdkLog;
        } else if (dataTypeClass == Trip.class) {
            return DataType.TripSummary;
        } else if (dataTypeClass == TripSummary.class) {
            return DataType.TripSummary;
        } else if (dataTypeClass == AccidentSummary.class) {
            return DataType.AccidentSummary;
        } else if (dataTypeClass == AccidentMotion.class) {
            return DataType.AccidentMotion;
        } else if (dataTypeClass == AccidentRawAccelerometer.class) {
            return DataType.AccidentRawAccelerometer;
        } else if (dataTypeClass == TripFeedback.class) {
            return DataType.TripFeedback;
        } else if (dataTypeClass == EventFeedback.class) {
            return DataType.EventFeedback;
        } else if (dataTypeClass == InsurancePeriodEvent.class) {
            return DataType.InsurancePeriodEvent;
        } else if (dataTypeClass == PhoneScreenTap.class) {
            return DataType.PhoneScreenTap;
        } else if (dataTypeClass == Barometer.class) {
            return DataType.Barometer;
        } else if (dataTypeClass == GeofenceBreach.class) {
            // Mirrors the GeoFence case in toClass, so this pair does round-trip.
            return DataType.GeoFence;
        } else if (dataTypeClass == SdkHealth.class) {
            return DataType.SdkHealth;
        } else if (dataTypeClass == PauseTrackingInfo.class) {
            return DataType.PauseTrackingInfo;
        } else if (dataTypeClass == DistractedDrivingPhoneState.class) {
            return DataType.DistractedDrivingPhoneState;
        } else {
            return null;
        }
    }
}
