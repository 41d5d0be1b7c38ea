package drive.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.gallevo.sdk.GallevoDayOfWeek;

/** A time of the week: day, hour (0-23) and minutes. */
public final class ShiftTime implements Parcelable {

    public static final Creator<ShiftTime> CREATOR = new ParcelableFactory(12);

    public GallevoDayOfWeek dayOfWeek;
    public int hour;
    public int minutes;

    public ShiftTime() {
    }

    public ShiftTime(GallevoDayOfWeek dayOfWeek, int hour, int minutes) {
        this.dayOfWeek = dayOfWeek;
        this.hour = hour;
        this.minutes = minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayOfWeek.name());
        dest.writeInt(hour);
        dest.writeInt(minutes);
    }
}
