/*
 * Rebuilds many parcelable data classes from Android parcels, picking the class by the integer
 * given to the constructor. createFromParcel reads fields in the exact order each class writes
 * them. It restores enum fields from constant names with valueOf, and optional fields through an
 * int presence flag. Selectors 0 to 18 map to fixed classes. Any other selector reads a class name
 * from the parcel and builds a model.BaseObject subclass reflectively. newArray uses the same
 * mapping, so a class added to one switch needs the same number in the other.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoDayOfWeek;
import com.gallevo.sdk.GallevoEventSeverity;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoStarRating;
import com.gallevo.sdk.GallevoTurnDirection;
import com.gallevo.sdk.GallevoError;
import com.gallevo.sdk.core.DetectionEventType;
import com.gallevo.sdk.core.DriveState;
import com.gallevo.sdk.core.GpsUsageEvent;
import com.gallevo.sdk.core.StampedKey;
import com.gallevo.sdk.core.StatePair;
import com.gallevo.sdk.core.TripDetectionEvent;
import com.gallevo.sdk.core.TripRecord2;
import com.gallevo.sdk.core.SdkUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelableFactory implements Parcelable.Creator {
    // Selects which class this creator reads from a parcel.
    public final int type;

    /**
     * Any int is accepted; values outside 0 to 18 select the reflective default branch in both
     * methods.
     */
    public ParcelableFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 0: {
                // value ends up as the parcel's single int, the one SequenceNumber.writeToParcel
                // writes.
                var sequenceNumber = new SequenceNumber(0);
                sequenceNumber.value = -1;

                sequenceNumber.value = in.readInt();

                return sequenceNumber;
            }
            case 1: {
                var driveStartInfo = new DriveStartInfo();

                driveStartInfo.driveId = in.readString();
                driveStartInfo.startTimeMillis = in.readLong();
                driveStartInfo.startLocation = in.readParcelable(LocationPoint.class.getClassLoader());
                driveStartInfo.trackingId = in.readString();
                driveStartInfo.sessionId = in.readString();

                // A null string leaves insurancePeriod unset. A non-null string must be a Period
                // constant name, or valueOf throws IllegalArgumentException.
                var insurancePeriod = in.readString();
                if (insurancePeriod != null) {
                    driveStartInfo.insurancePeriod = Period.valueOf(insurancePeriod);
                }

                return driveStartInfo;
            }
            case 2: {
                var locationPoint = new LocationPoint();

                // Latitude is read before longitude, so the writer must use the same order.
                locationPoint.latitude = in.readDouble();
                locationPoint.longitude = in.readDouble();

                return locationPoint;
            }
            case 3: {
                var timedLocation = new TimedLocation();

                // Nested parcelables are read with LocationPoint's class loader so the inner class
                // can be resolved.
                timedLocation.location = in.readParcelable(LocationPoint.class.getClassLoader());
                timedLocation.timestamp = in.readLong();

                return timedLocation;
            }
            case 4: {
                var drivingEvent = new DrivingEvent();

                // The type and severity strings must be non-null valid constant names; valueOf
                // throws otherwise.
                drivingEvent.type = GallevoEventType.valueOf(in.readString());
                drivingEvent.startTime = in.readLong();
                drivingEvent.endTime = in.readLong();
                drivingEvent.startLocation = in.readParcelable(LocationPoint.class.getClassLoader());
                drivingEvent.endLocation = in.readParcelable(LocationPoint.class.getClassLoader());
                drivingEvent.severity = GallevoEventSeverity.valueOf(in.readString());

                // Each optional field is preceded by an int flag: 0 leaves the field null, and any
                // non-zero value means its data follows. For example, flags 0 then 1 followed by
                // three doubles give no turn direction and a vector with those x, y and z values.
                if (in.readInt() != 0) {
                    drivingEvent.turnDirection = GallevoTurnDirection.valueOf(in.readString());
                }
                if (in.readInt() != 0) {
                    var vector3D = new Vector3D();

                    vector3D.componentX = in.readDouble();
                    vector3D.componentY = in.readDouble();
                    vector3D.componentZ = in.readDouble();
                    drivingEvent.accelerationVector = vector3D;
                }

                return drivingEvent;
            }
            case 5: {
                var drivingRatings = new DrivingRatings(0);
                var gallevoStarRating = GallevoStarRating.NOT_AVAILABLE;

                drivingRatings.aggressiveAccelerationRating = gallevoStarRating;
                drivingRatings.hardBrakeRating = gallevoStarRating;
                drivingRatings.speedingRating = gallevoStarRating;
                drivingRatings.hardTurnRating = gallevoStarRating;
                drivingRatings.phoneHandlingRating = gallevoStarRating;

                // The five ratings are read in a fixed order: acceleration, hard brake, speeding,
                // hard turn, phone handling. Each string must name a rating constant.
                drivingRatings.aggressiveAccelerationRating = GallevoStarRating.valueOf(in.readString());
                drivingRatings.hardBrakeRating = GallevoStarRating.valueOf(in.readString());
                drivingRatings.speedingRating = GallevoStarRating.valueOf(in.readString());
                drivingRatings.hardTurnRating = GallevoStarRating.valueOf(in.readString());
                drivingRatings.phoneHandlingRating = GallevoStarRating.valueOf(in.readString());

                return drivingRatings;
            }
            case 6: {
                var extrapolationDetails = new ExtrapolationDetails();

                extrapolationDetails.extrapolatedDistance = -1.0d;
                // The distance double is read before the estimated start location.
                extrapolationDetails.extrapolatedDistance = in.readDouble();
                extrapolationDetails.estimatedStartLocation = in.readParcelable(LocationPoint.class.getClassLoader());

                return extrapolationDetails;
            }
            case 7: {
                // Selectors 7, 8, 9 and 15 pass the parcel to that class's own parcel constructor,
                // which reads its own fields.
                return new GallevoError(in);
            }
            case 8: {
                return new EnumParcelable(in);
            }
            case 9: {
                return new ShiftLists(in);
            }
            case 10: {
                var shiftDetail = new ShiftDetail();
                // The list is attached to shiftDetail first and then filled in place by
                // readTypedList, which builds each element with ShiftInterval.CREATOR. In the
                // parcel, the intervals sit between shiftId and timezone.
                var arrayList = new ArrayList();

                shiftDetail.shiftIntervals = arrayList;
                shiftDetail.shiftName = in.readString();
                shiftDetail.shiftId = in.readString();
                in.readTypedList(arrayList, ShiftInterval.CREATOR);
                shiftDetail.timezone = in.readString();

                return shiftDetail;
            }
            case 11: {
                var shiftInterval = new ShiftInterval();

                shiftInterval.startTime = in.readParcelable(ShiftTime.class.getClassLoader());
                shiftInterval.endTime = in.readParcelable(ShiftTime.class.getClassLoader());

                return shiftInterval;
            }
            case 12: {
                var shiftTime = new ShiftTime();

                // The day name is upper-cased with Locale.ROOT before valueOf, so lower- or
                // mixed-case names match upper-case constants under any device locale. A null
                // string throws NullPointerException.
                shiftTime.dayOfWeek = GallevoDayOfWeek.valueOf(in.readString().toUpperCase(Locale.ROOT));
                shiftTime.hour = in.readInt();
                shiftTime.minutes = in.readInt();

                return shiftTime;
            }
            case 13: {
                var taggingDetail = new VehicleTaggingDetails();

                taggingDetail.vehicleId = in.readString();
                // Only a byte of exactly 1 reads as true; 0 and every other byte read as false.
                taggingDetail.isTaggedByBeacon = in.readByte() == 1;
                taggingDetail.isTaggedByBluetoothStereo = in.readByte() == 1;

                return taggingDetail;
            }
            case 14: {
                var statePair = new StatePair();

                // The current state comes before the previous state in the parcel.
                statePair.currentState = DriveState.valueOf(in.readString());
                statePair.previousState = DriveState.valueOf(in.readString());

                return statePair;
            }
            case 15: {
                var isOnDriveEvent = new TripDetectionEvent(in);

                return isOnDriveEvent;
            }
            case 16: {
                var recentTripEvent = new StampedKey();

                // The timestamp travels as a string and the key as a long.
                recentTripEvent.timestamp = in.readString();
                recentTripEvent.key = in.readLong();

                return recentTripEvent;
            }
            case 17: {
                var powerSettingEvent = new GpsUsageEvent();

                powerSettingEvent.category = DetectionEventType.valueOf(in.readString());
                powerSettingEvent.durationMillis = in.readLong();
                powerSettingEvent.tag = in.readString();
                powerSettingEvent.numPoints = in.readInt();

                return powerSettingEvent;
            }
            case 18: {
                var communicationEvent = new TripRecord2();

                communicationEvent.source = in.readString();
                // The booleans travel as ints, and any non-zero value reads as true.
                communicationEvent.isRealtime = in.readInt() != 0;
                communicationEvent.isFinal = in.readInt() != 0;
                communicationEvent.startTime = in.readLong();
                communicationEvent.endTime = in.readLong();

                return communicationEvent;
            }
            default: {
                // The parcel names the concrete class to instantiate.
                try {
                    // Loads the named class without initialising it. asSubclass throws
                    // ClassCastException, which is not caught here, if the class does not extend
                    // model.BaseObject.
                    var eventClass = Class.forName(in.readString(), false, ParcelableFactory.class.getClassLoader())
                            .asSubclass(model.BaseObject.class);
                    // Needs an accessible no-argument constructor. The rest of the parcel then
                    // goes to model.BaseObject.hydrate to fill the new instance.
                    var parcelableEvent = eventClass.newInstance();
                    model.BaseObject.hydrate(parcelableEvent, in);
                    return parcelableEvent;
                } catch (ClassNotFoundException e2) {
                    SdkUtils.logDebug("GallevoParcelable$1", "createFromParcel", e2.toString());
                } catch (InstantiationException e3) {
                    SdkUtils.logDebug("GallevoParcelable$1", "createFromParcel", e3.toString());
                } catch (IllegalAccessException e4) {
                    SdkUtils.logDebug("GallevoParcelable$1", "createFromParcel", e4.toString());
                }

                return null;
            }
        }
    }

    /**
     * Returns an array of the class createFromParcel builds for the same selector. The default
     * branch gives a model.BaseObject array, which can hold any subclass the reflective branch
     * produces.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0: {
                return new SequenceNumber[size];
            }
            case 1: {
                return new DriveStartInfo[size];
            }
            case 2: {
                return new LocationPoint[size];
            }
            case 3: {
                return new TimedLocation[size];
            }
            case 4: {
                return new DrivingEvent[size];
            }
            case 5: {
                return new DrivingRatings[size];
            }
            case 6: {
                return new ExtrapolationDetails[size];
            }
            case 7: {
                return new GallevoError[size];
            }
            case 8: {
                return new EnumParcelable[size];
            }
            case 9: {
                return new ShiftLists[size];
            }
            case 10: {
                return new ShiftDetail[size];
            }
            case 11: {
                return new ShiftInterval[size];
            }
            case 12: {
                return new ShiftTime[size];
            }
            case 13: {
                return new VehicleTaggingDetails[size];
            }
            case 14: {
                return new StatePair[size];
            }
            case 15: {
                return new TripDetectionEvent[size];
            }
            case 16: {
                return new StampedKey[size];
            }
            case 17: {
                return new GpsUsageEvent[size];
            }
            case 18: {
                return new TripRecord2[size];
            }
            default: {
                return new model.BaseObject[size];
            }
        }
    }
}
