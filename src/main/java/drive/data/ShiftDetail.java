package drive.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/** A driver's business-hours shift: its name and id, its intervals and their time zone. */
public final class ShiftDetail implements Parcelable {

    public static final Creator<ShiftDetail> CREATOR = new ParcelableFactory(10);

    public String shiftName = "";
    public String shiftId;
    public List<ShiftInterval> shiftIntervals = new ArrayList<>();
    public String timezone;

    public ShiftDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shiftName);
        dest.writeString(shiftId);
        dest.writeTypedList(shiftIntervals);
        dest.writeString(timezone);
    }
}
