package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/** What the app is told when a drive starts: its id, start time and place, and the trip's tracking, session and period. */
public final class DriveStartInfo implements Parcelable {

    public static final Creator<DriveStartInfo> CREATOR = new ParcelableFactory(1);

    public String driveId;
    public long startTimeMillis;
    public LocationPoint startLocation;
    public String trackingId;
    public String sessionId;
    public Period insurancePeriod;

    public DriveStartInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driveId);
        dest.writeLong(startTimeMillis);
        dest.writeParcelable(startLocation, flags);
        dest.writeString(trackingId);
        dest.writeString(sessionId);
        dest.writeString(insurancePeriod == null ? null : insurancePeriod.name());
    }
}
