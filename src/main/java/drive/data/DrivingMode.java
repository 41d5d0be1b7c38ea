package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A warning a drive's info carries (DriveInfo.warnings), parcelled by name. */
public enum DrivingMode implements Parcelable {
    /** The drive lasted longer than a drive is expected to. */
    UnexpectedTripDuration;

    public static final Parcelable.Creator<DrivingMode> CREATOR = new Parcelable.Creator<DrivingMode>() {
        @Override
        public DrivingMode createFromParcel(Parcel source) {
            return DrivingMode.valueOf(source.readString());
        }

        @Override
        public DrivingMode[] newArray(int size) {
            return new DrivingMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
