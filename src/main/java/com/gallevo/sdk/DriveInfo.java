package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.gm.guardian.util.ParcelCreator;

import java.util.ArrayList;

import drive.data.DrivingEvent;
import drive.data.DrivingMode;
import drive.data.DrivingRatings;
import drive.data.ExtrapolationDetails;
import drive.data.Period;
import drive.data.SequenceNumber;
import drive.data.TimedLocation;
import drive.data.VehicleTaggingDetails;

/**
 * Class containing information about a drive.
 */
public class DriveInfo implements Parcelable {

  /**
   * Unique identifier of the drive.
   */
  public String driveId;

  /**
   * Start time of the drive in milliseconds.
   */
  public long startTimeMillis;

  /**
   * End time of the drive in milliseconds.
   */
  public long endTimeMillis;

  /**
   * Drive type. Possible values and their meanings are described at {@link GallevoDriveType}.
   */
  public GallevoDriveType driveType;

  /**
   * Use this to determine the user mode for a drive, if the user was the driver or a passenger.
   * Possible values and their meanings are described in {@link GallevoUserMode}.
   */
  public GallevoUserMode userMode;

  /**
   * Distance driven in the drive in meters.
   */
  public double distanceMeters = 0.0;

  /**
   * Average speed of the drive, -1 by default.
   */
  public double averageSpeed = -1.0;

  /**
   * Max speed of the drive, -1 by default.
   */
  public double maxSpeed = -1.0;

  /**
   * Approximate position of the phone during the drive.
   * Possible values and their corresponding meanings are described in {@link PhonePosition}.
   */
  @NonNull
  public PhonePosition phonePosition = PhonePosition.UNKNOWN;

  /**
   * Tracking id being used when the drive was generated.
   */
  public String trackingId;

  /**
   * Session id being used when the drive was generated.
   */
  public String sessionId;

  /**
   * Waypoints of the drive.
   */
  public ArrayList<TimedLocation> waypoints = new ArrayList<>();

  /**
   * Insurance period of the drive.
   */
  public Period insurancePeriod;

  /**
   * Driving events of the drive. see {@link DrivingEvent} for more details.
   */
  public ArrayList<DrivingEvent> events = new ArrayList<>();

  /**
   * Score of the drive.
   */
  public SequenceNumber score = new SequenceNumber();

  /**
   * Driver ratings for the drive
   *
   * @see DrivingRatings
   */
  public DrivingRatings eventRatings = new DrivingRatings();

  /**
   * Warnings of the drive.
   */
  public ArrayList<DrivingMode> warnings = new ArrayList<>();

  /**
   * Details of the vehicle the drive was tagged with, if any.
   *
   * @see VehicleTaggingDetails
   */
  public VehicleTaggingDetails vehicleTaggingDetails;

  /**
   * Indicates whether this drive was taken in a Car or motorcycle.
   */
  public GallevoVehicleType vehicleType;

  /**
   * Extrapolation details of the drive.
   */
  public ExtrapolationDetails extrapolationDetails;

  /**
   * driveId and driveType start null. They must be set before equals, hashCode or writeToParcel,
   * which dereference them without a null check.
   */
  public DriveInfo() {
  }

  /**
   * Compares every field, with lists compared element by element. Only the exact same class
   * matches, so an AnalyzedDriveInfo never equals an EstimatedDriveInfo holding identical data.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DriveInfo that = (DriveInfo) o;

    if (startTimeMillis != that.startTimeMillis) return false;
    if (endTimeMillis != that.endTimeMillis) return false;
    // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
    if (Double.compare(that.distanceMeters, distanceMeters) != 0) return false;
    if (Double.compare(that.averageSpeed, averageSpeed) != 0) return false;
    if (Double.compare(that.maxSpeed, maxSpeed) != 0) return false;
    if (!driveId.equals(that.driveId)) return false;
    if (driveType != that.driveType) return false;
    if (userMode != that.userMode) return false;
    if (phonePosition != that.phonePosition) return false;
    if (!waypoints.equals(that.waypoints)) return false;
    if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null)
      return false;
    if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
      return false;
    // Period is an enum, read back through valueOf, so identity comparison is enough.
    if (insurancePeriod != that.insurancePeriod) return false;
    if (!events.equals(that.events)) return false;
    if (!score.equals(that.score)) return false;
    if (!eventRatings.equals(that.eventRatings)) return false;
    if (!warnings.equals(that.warnings)) return false;
    if (vehicleTaggingDetails != null ? !vehicleTaggingDetails.equals(that.vehicleTaggingDetails) : that.vehicleTaggingDetails != null)
      return false;
    if (vehicleType != that.vehicleType) return false;
    return extrapolationDetails != null ? extrapolationDetails.equals(that.extrapolationDetails) : that.extrapolationDetails == null;

  }

  /**
   * Folds every field with the usual multiplier of 31. Longs and double bits are reduced by XORing
   * their high and low halves. For example, startTimeMillis 4294967297, with both halves equal to
   * 1, folds to 0.
   */
  @Override
  public int hashCode() {
    int result;
    long temp;
    result = driveId.hashCode();
    result = 31 * result + (int) (startTimeMillis ^ (startTimeMillis >>> 32));
    result = 31 * result + (int) (endTimeMillis ^ (endTimeMillis >>> 32));
    result = 31 * result + driveType.hashCode();
    result = 31 * result + (userMode != null ? userMode.hashCode() : 0);
    temp = Double.doubleToLongBits(distanceMeters);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(averageSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + phonePosition.hashCode();
    result = 31 * result + waypoints.hashCode();
    result = 31 * result + (trackingId != null ? trackingId.hashCode() : 0);
    result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
    result = 31 * result + (insurancePeriod != null ? insurancePeriod.hashCode() : 0);
    result = 31 * result + events.hashCode();
    result = 31 * result + score.value;
    result = 31 * result + eventRatings.hashCode();
    result = 31 * result + warnings.hashCode();
    result = 31 * result + (vehicleTaggingDetails != null ? vehicleTaggingDetails.hashCode() : 0);
    result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
    result = 31 * result + (extrapolationDetails != null ? extrapolationDetails.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DriveInfo{" +
        "driveId='" + driveId + '\'' +
        ", startTimeMillis=" + startTimeMillis +
        ", endTimeMillis=" + endTimeMillis +
        ", driveType=" + driveType +
        ", userMode=" + userMode +
        ", distanceMeters=" + distanceMeters +
        ", averageSpeed=" + averageSpeed +
        ", maxSpeed=" + maxSpeed +
        ", phonePosition=" + phonePosition +
        ", waypoints=" + waypoints +
        ", trackingId='" + trackingId + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", insurancePeriod=" + insurancePeriod +
        ", events=" + events +
        ", score=" + score +
        ", eventRatings=" + eventRatings +
        ", warnings=" + warnings +
        ", vehicleTaggingDetails=" + vehicleTaggingDetails +
        ", vehicleType=" + vehicleType +
        ", extrapolationDetails=" + extrapolationDetails +
        '}';
  }

  /**
   * Android looks this field up by name to rebuild a DriveInfo from a parcel.
   */
  public static final Parcelable.Creator<DriveInfo> CREATOR = (Parcelable.Creator) new ParcelCreator(28);

  /**
   * The field order here is the wire format. A Parcel carries no field names, so the parcel
   * constructor must read the same fields in exactly this order. Enums travel as name() strings,
   * and nullable ones are written as a null string.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.driveId);
    dest.writeLong(this.startTimeMillis);
    dest.writeLong(this.endTimeMillis);
    // driveType must be non-null: it is written without a check and read back with valueOf, which
    // rejects null.
    dest.writeString(this.driveType.name());
    dest.writeString(this.userMode == null ? null : this.userMode.name());
    dest.writeDouble(this.distanceMeters);
    dest.writeDouble(this.averageSpeed);
    dest.writeDouble(this.maxSpeed);
    // phonePosition is non-null by contract, so it is written and read without a null check.
    dest.writeString(this.phonePosition.name());
    dest.writeString(this.trackingId);
    dest.writeString(this.sessionId);
    dest.writeTypedList(this.waypoints);
    dest.writeTypedList(this.events);
    dest.writeParcelable(this.score, flags);
    dest.writeString(this.insurancePeriod == null ? null : this.insurancePeriod.name());
    dest.writeParcelable(this.eventRatings, flags);
    dest.writeTypedList(this.warnings);
    dest.writeParcelable(this.vehicleTaggingDetails, flags);
    dest.writeString(this.vehicleType != null ? this.vehicleType.name() : null);
    dest.writeParcelable(this.extrapolationDetails, flags);
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Reads back in exactly writeToParcel's order. It is public so the subclass parcel constructors
   * can call it.
   */
  public DriveInfo(Parcel in) {
    this.driveId = in.readString();
    this.startTimeMillis = in.readLong();
    this.endTimeMillis = in.readLong();
    // valueOf accepts only a constant name known to this build; an unknown name throws
    // IllegalArgumentException.
    this.driveType = GallevoDriveType.valueOf(in.readString());
    final String userModeString = in.readString();
    this.userMode = userModeString == null ? null : GallevoUserMode.valueOf(userModeString);
    this.distanceMeters = in.readDouble();
    this.averageSpeed = in.readDouble();
    this.maxSpeed = in.readDouble();
    this.phonePosition = PhonePosition.valueOf(in.readString());
    this.trackingId = in.readString();
    this.sessionId = in.readString();
    // Field initializers have already run, so the lists are empty ArrayLists for readTypedList to
    // fill.
    in.readTypedList(this.waypoints, TimedLocation.CREATOR);
    in.readTypedList(this.events, DrivingEvent.CREATOR);
    // Replaces the default SequenceNumber with whatever was parcelled. The same happens to
    // eventRatings below.
    this.score = in.readParcelable(SequenceNumber.class.getClassLoader());
    // A null name leaves insurancePeriod at its default of null.
    final String periodName = in.readString();
    if (periodName != null) {
      this.insurancePeriod = Period.valueOf(periodName);
    }
    this.eventRatings = in.readParcelable(DrivingRatings.class.getClassLoader());
    in.readTypedList(this.warnings, DrivingMode.CREATOR);
    this.vehicleTaggingDetails = in.readParcelable(VehicleTaggingDetails.class.getClassLoader());
    final String vehicleTypeString = in.readString();
    this.vehicleType = vehicleTypeString == null ? null : GallevoVehicleType.valueOf(vehicleTypeString);
    this.extrapolationDetails = in.readParcelable(ExtrapolationDetails.class.getClassLoader());
  }
}
