package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A point of a drive's route: where, and when (epoch milliseconds). */
public final class TimedLocation implements Parcelable {

    public static final Creator<TimedLocation> CREATOR = new ParcelableFactory(3);

    public LocationPoint location;

    public long timestamp;

    public TimedLocation() {
    }

    public TimedLocation(LocationPoint location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeLong(timestamp);
    }
}
