/*
 * Parcelable record of one drive: its id, start and end times, duration, start and end addresses,
 * and period. equals and hashCode cover all seven fields and need a non-null driveId.
 * writeToParcel fixes the parcel layout.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gm.guardian.util.ParcelCreator;

public final class DriveRecord implements Parcelable {
    public static final Parcelable.Creator<DriveRecord> CREATOR = (Parcelable.Creator) new ParcelCreator(29);
    public String driveId;
    public long startTime;
    public long endTime;
    public long duration;
    public String startAddress;
    public String endAddress;
    public Period period;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The three longs are compared first. driveId is then dereferenced directly, so a null driveId
     * on this instance throws NullPointerException.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DriveRecord.class != o.getClass()) {
            return false;
        }
        var driveRecord = (DriveRecord) o;

        if (startTime != driveRecord.startTime) {
            return false;
        }
        if (endTime != driveRecord.endTime) {
            return false;
        }
        if (duration != driveRecord.duration) {
            return false;
        }
        if (!driveId.equals(driveRecord.driveId)) {
            return false;
        }
        // Despite its name, this local is just a copy of startAddress.
        var featureExtractionCoreSdkData = startAddress;

        if (featureExtractionCoreSdkData != null ? !featureExtractionCoreSdkData.equals(driveRecord.startAddress) : driveRecord.startAddress != null) {
            return false;
        }
        var period = this.period;

        if (period != null ? !period.equals(driveRecord.period) : driveRecord.period != null) {
            return false;
        }
        var modelledAccident = endAddress;
        String str = driveRecord.endAddress;

        return modelledAccident != null ? modelledAccident.equals(str) : str == null;
    }

    /**
     * Standard multiply-by-31 fold: each long contributes high 32 bits XOR low 32 bits, and a null
     * address or period contributes 0.
     */
    @Override
    public final int hashCode() {
        int result = driveId.hashCode();
        int result2 = (31 * ((31 * result) + ((int) (startTime ^ (startTime >>> 32))))) + (startAddress != null ? startAddress.hashCode() : 0);
        var modelledAccident = endAddress;
        int result3 = (31 * ((31 * ((31 * result2) + (modelledAccident != null ? modelledAccident.hashCode() : 0))) + ((int) (endTime ^ (endTime >>> 32))))) + ((int) (duration ^ (duration >>> 32)));
        var period = this.period;

        return (31 * result3) + (period != null ? period.hashCode() : 0);
    }

    /**
     * The write order differs from the field declarations: both addresses come before endTime and
     * duration. A reader must follow this sequence, not the field list.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(driveId);
        parcel.writeLong(startTime);
        parcel.writeString(startAddress);
        parcel.writeString(endAddress);
        parcel.writeLong(endTime);
        parcel.writeLong(duration);
        // period is written by constant name, or as a null string when unset.
        String periodName = null;

        if (period != null) {
            periodName = period.name();
        }
        parcel.writeString(periodName);
    }
}
