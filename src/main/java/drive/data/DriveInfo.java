/*
 * Parcelable summary of a drive: token, timestamp, speed, distance, location, description, name
 * and period. Equality and hashing cover all eight fields and dereference token directly.
 * writeToParcel writes the period by constant name.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gm.guardian.util.ParcelCreator;

public final class DriveInfo implements Parcelable {
    public static final Parcelable.Creator<DriveInfo> CREATOR = (Parcelable.Creator) new ParcelCreator(26);
    public long timestamp;
    public String token;
    public double speed;
    public double distance;
    public LocationPoint location;
    public String description;
    public String name;
    public Period period;

    /**
     * Only this constructor sets speed to -1.0; DriveInfo(int) leaves it at 0.0. Two otherwise
     * identical instances from the two constructors are therefore not equal.
     */
    public DriveInfo() {
        speed = -1.0d;
        distance = 0.0d;
    }

    // Leaves every field at its default value.
    public DriveInfo(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DriveInfo.class != o.getClass()) {
            return false;
        }
        var driveSummary = (DriveInfo) o;

        if (timestamp != driveSummary.timestamp) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits values hashCode uses, so equal objects hash alike.
        if (Double.compare(driveSummary.speed, speed) != 0) {
            return false;
        }
        if (Double.compare(driveSummary.distance, distance) != 0) {
            return false;
        }
        // token is used with no null check, so equals and hashCode throw NullPointerException when
        // this instance's token is null.
        if (!token.equals(driveSummary.token)) {
            return false;
        }
        var accidentSignal = location;

        if (accidentSignal != null ? !accidentSignal.equals(driveSummary.location) : driveSummary.location != null) {
            return false;
        }
        var levelAccident = description;

        if (levelAccident != null ? !levelAccident.equals(driveSummary.description) : driveSummary.description != null) {
            return false;
        }
        var period = this.period;

        if (period != null ? !period.equals(driveSummary.period) : driveSummary.period != null) {
            return false;
        }
        var modelledAccident = name;

        return modelledAccident != null ? modelledAccident.equals(driveSummary.name) : driveSummary.name == null;
    }

    @Override
    public final int hashCode() {
        int result = token.hashCode();
        // Each double is hashed by folding its 64-bit pattern, high half XOR low half, as
        // Double.hashCode does. A speed of -1.0 has bits 0xBFF0000000000000, which gives
        // 0xBFF00000.
        int result2 = (31 * ((31 * ((31 * result) + ((int) (timestamp ^ (timestamp >>> 32))))) + ((int) ((Double.doubleToLongBits(speed) >>> 32) ^ Double.doubleToLongBits(speed))))) + ((int) ((Double.doubleToLongBits(distance) >>> 32) ^ Double.doubleToLongBits(distance)));
        var accidentSignal = location;
        int result3 = (31 * ((31 * result2) + (accidentSignal != null ? accidentSignal.hashCode() : 0))) + (description != null ? description.hashCode() : 0);
        var level = name;
        int result4 = (31 * result3) + (level != null ? level.hashCode() : 0);
        var period = this.period;

        return (31 * result4) + (period != null ? period.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
        parcel.writeLong(timestamp);
        parcel.writeDouble(speed);
        parcel.writeDouble(distance);
        parcel.writeParcelable(location, i);
        parcel.writeString(description);
        parcel.writeString(name);
        // period is written as its constant name, or as a null string when unset.
        String periodName = null;

        if (period != null) {
            periodName = period.name();
        }
        parcel.writeString(periodName);
    }
}
