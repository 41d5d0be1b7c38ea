package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One interval of a shift, from its start to its end time of the week. */
public final class ShiftInterval implements Parcelable {

    public static final Creator<ShiftInterval> CREATOR = new ParcelableFactory(11);

    public ShiftTime startTime;
    public ShiftTime endTime;

    public ShiftInterval() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startTime, flags);
        dest.writeParcelable(endTime, flags);
    }
}
