package com.gallevo.sdk.data;

import com.gallevo.sdk.core.MountType;
import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.DriveStartSource;
import com.gallevo.sdk.core.InsurancePeriod;
import com.gallevo.sdk.core.VehicleKind;
import com.gallevo.sdk.core.VehicleType;
import trip.TripState;

/**
 * One recorded trip: its start (timestamp) and end, why it started and ended, the figures the
 * trip session and the detector computed, and where its processing stands (state).
 */
public class Trip extends DataPoint {

  public long timestampEnd;
  public long tripEndDecisionTimestamp;
  public TripState state;
  /** False for a partial trip whose processor found no end (see AlvaRexFixer). */
  public boolean isValid = true;
  public DriveStartSource tripStartReason = DriveStartSource.Invalid;
  public String tripEndReason = "";
  public InsurancePeriod insurancePeriod;
  public String trackingId = "";
  public String sessionId = "";
  public VehicleKind vehicleType = VehicleKind.Unknown;
  public boolean isDedicatedVehicleType;
  public VehicleType tripTypeV2;
  public MountType phonePosition = MountType.Unknown;
  public double mountFraction;
  public double distance;
  /** Distance in metres from the last trip's end to this trip's first point, when the start was extrapolated; -1 when it was not. */
  public double extrapolatedDistance = -1.0;
  public double estimatedStartLocationLatitude;
  public double estimatedStartLocationLongitude;
  /** The trip's PGR distance from post-trip analysis; -1 when not computed. */
  public double pgrDistance = -1.0;
  public double driveTime;
  public double averageSpeed;
  public double maxSpeed;
  public long nonIdleTimeMillis;
  public int numLeftTurns;
  public int numRightTurns;
  public boolean isSensorDataUploaded;
  public int accelerometerFrequency;
  public double minDriveSpeedMPS;
  public int maxIdleTimeSeconds;
  public int playServicesVersion;
  public String deviceVersion;
  public String deviceType = "";
  public String deviceMode = "";
  public String countryCode = "";
  public String buildNumber = "";
  public int version;
  public transient HighFreqGps lastHighFreqGps;

  public Trip() {
  }

  /** A copy of another trip's record (a partial trip, AlvaRex, becomes a trip this way). */
  public Trip(Trip other) {
    super(other);
    for (java.lang.reflect.Field field : Trip.class.getDeclaredFields()) {
      if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
        try {
          field.set(this, field.get(other));
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /** Every start but a manual one is an automatic (detected) start. */
  public boolean isAutoStart() {
    return tripStartReason != DriveStartSource.Manual;
  }

  @Override
  public int uploadSizeBytes() {
    return 256;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Trip && super.equals(o) && timestampEnd == ((Trip) o).timestampEnd;
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + (int) (timestampEnd ^ (timestampEnd >>> 32));
  }
}
