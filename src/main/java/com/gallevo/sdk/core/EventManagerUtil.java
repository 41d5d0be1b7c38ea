/*
 * Static helpers that bridge the Java event model and the native detector library. They decide
 * whether a device's sensors can support each event type and convert event, vehicle and
 * star-rating enums in both directions. They also turn Event objects into native CEvent handles
 * and back. Further helpers classify near-accident events by their stored severity and build mock
 * collision events whose id is derived from the timestamp and the driver id.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoStarRating;
import com.gallevo.sdk.cdetectorlib.CEvent;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.Event;

import org.json.JSONException;
import org.json.JSONObject;

import drive.data.LocationPoint;

public abstract class EventManagerUtil {
  private static final String TAG = "EventManagerUtil";

  /**
   * Filled from the native library during static initialisation, so loading this class calls into
   * the JNI layer.
   */
  public static final String[] nativeDetectorNames =
      new String[] {
        cdetectorlibJNI.s870f0a4(),
        cdetectorlibJNI.s54a9424()
      };

  public static final String[] detectorIds =
      new String[] {
        "sdk_hard_brake_v1",
        "sdk_phoneuse_v1",
        "sdk_speeding_v1",
        "sdk_phone_tap_v2",
      };

  /**
   * Most cases test named entries in SensorCapabilities. HardBrake, OverSpeeding and the three
   * phone-use kinds delegate to their detectors, while Accident ignores sensorCapabilities and
   * queries the hardware through the Context. Any other type, such as NearAccident, returns false
   * at once without logging. A null event throws NullPointerException at the switch.
   */
  public static boolean isEventSupported(EventType event, SensorCapabilities sensorCapabilities,
      Context context) {
    boolean isEventSupported;
    switch (event) {
      case HardBrake:
        isEventSupported = HardBrakeDetector.isSupported(sensorCapabilities);
        break;
      case HardTurn:
        isEventSupported =
            sensorCapabilities.isAvailable("gps")
                && sensorCapabilities.isAvailable("gyroscope")
                && sensorCapabilities.isAvailable("accelerometer")
                && sensorCapabilities.isAvailable("magnetometer");
        break;
      case AggressiveAcceleration:
        isEventSupported =
            sensorCapabilities.isAvailable("accelerometer")
                && sensorCapabilities.isAvailable("gps");
        break;
      case OverSpeeding:
        isEventSupported = SpeedingDetector.hasRequiredSensors(sensorCapabilities);
        break;
      case DeviceInMount:
        isEventSupported =
            sensorCapabilities.isAvailable("accelerometer")
                && sensorCapabilities.isAvailable("gps")
                && sensorCapabilities.isAvailable("gyroscope");
        break;
      case PhoneTap:
        isEventSupported =
            sensorCapabilities.isAvailable("gps")
                && sensorCapabilities.isAvailable("gyroscope")
                && sensorCapabilities.isAvailable("accelerometer");
        break;
      case PhoneUse:
      case HandsFreePhoneCall:
      case PassiveDistraction:
        isEventSupported = PhoneUseDetector.hasRequiredSensors(sensorCapabilities);
        break;
      case Accident:
        isEventSupported = EventManagerUtil.hasAccidentSensors(context);
        break;
      case StopSignViolation:
        isEventSupported = sensorCapabilities.isAvailable("gps");
        break;
      default:
        return false;
    }

    SdkUtils.logDebug(TAG, "isSupportedOnDevice", event.name()
        + " isSupported on device: "
        + String.valueOf(isEventSupported));

    return isEventSupported;
  }

  /** Whether the event is a near accident (a collision below the accident threshold). */
  public static boolean isNearAccident(Event event) {
    return event.eventType == EventType.NearAccident;
  }

  /**
   * True only when a default accelerometer and a default magnetometer both exist and the
   * accelerometer's maximum range is at least 19.6. The float is widened to double before the
   * comparison, so a sensor reporting exactly 19.6f (about 19.6000004) passes, while one reporting
   * 19.5 fails.
   */
  public static boolean hasAccidentSensors(Context context) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
        || sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
      return false;
    }

    float maxRange = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER).getMaximumRange();
    return maxRange >= 19.6;
  }

  /**
   * Null and every kind other than Motorcycle map to CAR.
   */
  public static NativeVehicleType toVehicleClass(VehicleKind vehicleKind) {
    if (vehicleKind == null) {
      return NativeVehicleType.CAR;
    }

    switch (vehicleKind) {
      case Motorcycle:
        return NativeVehicleType.MOTORCYCLE;
      default:
        return NativeVehicleType.CAR;
    }
  }

  /**
   * Null, NA and any unmatched constant all map to NA, so this never returns null.
   */
  public static RatingScale toInternalStarRating(SwigPriority starRating) {
    if (starRating == null) {
      return RatingScale.NA;
    }

    switch (starRating) {
      case ONE:
        return RatingScale.ONE;
      case TWO:
        return RatingScale.TWO;
      case THREE:
        return RatingScale.THREE;
      case FOUR:
        return RatingScale.FOUR;
      case FIVE:
        return RatingScale.FIVE;
      case NA:
      default:
        return RatingScale.NA;
    }
  }

  /**
   * There is no null check here, unlike toInternalStarRating, so a null argument throws
   * NullPointerException at the switch. NA maps to NOT_AVAILABLE.
   */
  public static GallevoStarRating toPublicStarRating(RatingScale publicStarRating) {
    switch (publicStarRating) {
      case ONE:
        return GallevoStarRating.ONE;
      case TWO:
        return GallevoStarRating.TWO;
      case THREE:
        return GallevoStarRating.THREE;
      case FOUR:
        return GallevoStarRating.FOUR;
      case FIVE:
        return GallevoStarRating.FIVE;
      case NA:
      default:
        return GallevoStarRating.NOT_AVAILABLE;
    }
  }

  /**
   * Most constants map to the same name, except that Accident becomes Collision and NearAccident
   * becomes NearCollision. Unlisted types return null, and toCEvent then throws
   * NullPointerException when it reads swigValue.
   */
  public static NativeEventType toNativeEventType(EventType eventType) {
    switch (eventType) {
      case HardBrake:
        return NativeEventType.HardBrake;
      case AggressiveAcceleration:
        return NativeEventType.AggressiveAcceleration;
      case Accident:
        return NativeEventType.Collision;
      case OverSpeeding:
        return NativeEventType.OverSpeeding;
      case HardTurn:
        return NativeEventType.HardTurn;
      case PhoneTap:
        return NativeEventType.PhoneTap;
      case PhoneUse:
        return NativeEventType.PhoneUse;
      case HandsFreePhoneCall:
        return NativeEventType.HandsFreePhoneCall;
      case PassiveDistraction:
        return NativeEventType.PassiveDistraction;
      case DeviceInMount:
        return NativeEventType.DeviceInMount;
      case StopSignViolation:
        return NativeEventType.StopSignViolation;
      case NearAccident:
        return NativeEventType.NearCollision;
      default:
        return null;
    }
  }

  /**
   * Reverses toNativeEventType for the twelve listed types, so Collision becomes Accident and
   * NearCollision becomes NearAccident. Any other native type yields null.
   */
  public static EventType toEventType(NativeEventType eventType) {
    switch (eventType) {
      case HardBrake:
        return EventType.HardBrake;
      case AggressiveAcceleration:
        return EventType.AggressiveAcceleration;
      case Collision:
        return EventType.Accident;
      case OverSpeeding:
        return EventType.OverSpeeding;
      case HardTurn:
        return EventType.HardTurn;
      case PhoneTap:
        return EventType.PhoneTap;
      case PhoneUse:
        return EventType.PhoneUse;
      case HandsFreePhoneCall:
        return EventType.HandsFreePhoneCall;
      case PassiveDistraction:
        return EventType.PassiveDistraction;
      case DeviceInMount:
        return EventType.DeviceInMount;
      case StopSignViolation:
        return EventType.StopSignViolation;
      case NearCollision:
        return EventType.NearAccident;
      default:
        return null;
    }
  }

  /**
   * Passes each Event field to the JNI constructor, with the severity int converted through
   * GpsAccuracy and back to its swig value. Following the SWIG convention, the true flag makes the
   * returned CEvent own the native memory at cPtr.
   */
  public static CEvent toCEvent(Event event) {
    NativeEventType cEventType = toNativeEventType(event.eventType);
    GpsAccuracy severity = GpsAccuracy.swigToEnum(event.severity);

    long cPtr =
        cdetectorlibJNI.new_sd54a3d9__SWIG_1(
            cEventType.swigValue(),
            event.eventDetectorId,
            event.timestamp,
            event.timestampEnd,
            event.latitudeStart,
            event.longitudeStart,
            event.latitudeEnd,
            event.longitudeEnd,
            severity.swigValue(),
            event.data);
    return new CEvent(cPtr, true);
  }

  /**
   * Reads each native field back into an Event.Builder. isAutomatic comes from the caller, not
   * from the CEvent, and an unmapped native type passes a null eventType to the builder.
   */
  public static Event toEvent(CEvent cEvent, boolean isAutomatic) {
    EventType eventType = toEventType(cEvent.getEventType());
    String cEventDetectorId = cEvent.getEventDetectorId();

    return new Event.Builder(eventType, cEventDetectorId, cEvent.getTimestamp(), isAutomatic)
        .setData(cEvent.getData())
        .setSeverity(cEvent.getSeverity().swigValue())
        .setStartLocation(cEvent.getLatitudeStart(), cEvent.getLongitudeStart())
        .setEndLocation(cEvent.getLatitudeEnd(), cEvent.getLongitudeEnd())
        .setTimestampEnd(cEvent.getTimestampEnd())
        .build();
  }

  /**
   * Only NearAccident events can qualify. The severity is read as a GpsAccuracy, and only HIGH
   * counts; LOW, FNOL_LOW and any other constant are treated as low confidence.
   */
  public static boolean isHighConfidenceNearAccident(Event nearAccidentEvent) {
    if (nearAccidentEvent.eventType != EventType.NearAccident) {
      return false;
    }
    GpsAccuracy nearAccidentGpsAccuracy = GpsAccuracy.swigToEnum(nearAccidentEvent.severity);
    GallevoAccidentConfidence nearAccidentConfidence;
    switch (nearAccidentGpsAccuracy) {
      case HIGH:
        nearAccidentConfidence = GallevoAccidentConfidence.HIGH;
        break;
      case LOW:
      case FNOL_LOW:
      default:
        nearAccidentConfidence = GallevoAccidentConfidence.LOW;
        break;
    }
    return nearAccidentConfidence == GallevoAccidentConfidence.HIGH;
  }

  /**
   * Builds an Accident event with detector id mock_collision and equal start and end points. Its
   * severity is HIGH only for HIGH confidence; any other confidence, including null, gives LOW.
   * accidentId is the XOR of the timestamp's Long hash and the driver id's hash, as a decimal
   * string: timestamp 5 (hash 5) with driver id "a" (hash 97) gives "100". A JSONException leaves
   * the data empty, but a null driver id throws NullPointerException, which is not caught here.
   */
  public static Event toMockCollisionEvent(long timestamp, GallevoAccidentConfidence confidence,
      LocationPoint pointOfEvent) {
    JSONObject jsonObject = new JSONObject();
    try {
      String driverId = GallevoImpl.getInstance2().getDatabase().getDriverId();
      jsonObject
          .put("accidentId", Integer.toString(Long.valueOf(timestamp).hashCode() ^ driverId.hashCode()));
    } catch (JSONException e) {
      SdkUtils.logDebug(TAG, "getFakeAccidentEvent",
          "Cannot add accident id to fake event");
      jsonObject = null;
    }

    return new Event.Builder(
            EventType.Accident,
            "mock_collision",
            timestamp,
            true)
        .setSeverity((confidence == GallevoAccidentConfidence.HIGH
            ? GpsAccuracy.HIGH
            : GpsAccuracy.LOW).swigValue())
        .setStartLocation(pointOfEvent.latitude, pointOfEvent.longitude)
        .setEndLocation(pointOfEvent.latitude, pointOfEvent.longitude)
        .setData(jsonObject == null ? "" : jsonObject.toString())
        .build();
  }
}
