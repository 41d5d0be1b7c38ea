package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A position: latitude and longitude in degrees. */
public final class LocationPoint implements Parcelable {

    public static final Creator<LocationPoint> CREATOR = new ParcelableFactory(2);

    public double latitude;

    public double longitude;

    public LocationPoint() {
    }

    public LocationPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationPoint && ((LocationPoint) o).latitude == latitude
            && ((LocationPoint) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LocationPoint{" + latitude + ", " + longitude + "}";
    }
}
