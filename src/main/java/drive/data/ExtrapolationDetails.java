/*
 * Pairs an extrapolated distance with an estimated start location and moves them through a Parcel,
 * distance first, then location. equals and hashCode use both fields and allow the location to be
 * null.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.core.NetworkUtils;

/**
 * Class providing details about extrapolation of driving distance and start location.
 */
public final class ExtrapolationDetails implements Parcelable {

    /**
     * Contains estimated extrapolated distance.
     */
    public double extrapolatedDistance;

    /**
     * Contains estimated start location.
     */
    public LocationPoint estimatedStartLocation;


    // Parcelable implementation

    public static final Creator<ExtrapolationDetails> CREATOR = new ParcelableFactory(6);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The distance is written before the location, and reading must follow the same order.
        dest.writeDouble(extrapolatedDistance);
        dest.writeParcelable(estimatedStartLocation, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtrapolationDetails)) return false;

        ExtrapolationDetails that = (ExtrapolationDetails) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits bits used in hashCode, so equals and hashCode stay consistent.
        if (Double.compare(that.extrapolatedDistance, extrapolatedDistance) != 0) return false;
        return estimatedStartLocation != null ? estimatedStartLocation.equals(that.estimatedStartLocation) : that.estimatedStartLocation == null;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(extrapolatedDistance);
        // Folds the 64-bit pattern of the distance into an int by XORing its two halves, then
        // mixes in the location's hash.
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (estimatedStartLocation != null ? estimatedStartLocation.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return NetworkUtils.createLogBuilder("GallevoExtrapolationDetails{extrapolatedDistance=")
                .append(extrapolatedDistance)
                .append(", estimatedStartLocation=")
                .append(estimatedStartLocation)
                .append('}')
                .toString();
    }
}
