/*
 * Holds five star ratings for one trip, and the no-argument constructor sets each to
 * NOT_AVAILABLE. writeToParcel writes the ratings as enum names in a fixed order, and the CREATOR
 * from ParcelableFactory has to read them in that order. toString, equals and hashCode cover the
 * same five fields. Ratings are compared by identity, which is exact for enum constants.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.GallevoStarRating;
import com.gallevo.sdk.core.NetworkUtils;

/**
 * Class to represent Driving Ratings for a Driving Trip.
 */
public final class DrivingRatings implements Parcelable {

    /**
     * Rating for Aggressive Acceleration for a driving trip.
     */
    public GallevoStarRating aggressiveAccelerationRating;

    /**
     * Rating for Hard Brakes for a driving trip.
     */
    public GallevoStarRating hardBrakeRating;

    /**
     * Rating for Speeding for a driving trip
     */
    public GallevoStarRating speedingRating;

    /**
     * Rating for Hard Turn for a driving trip.
     */
    public GallevoStarRating hardTurnRating;

    /**
     * Rating for Phone Handling for a driving trip.
     */
    public GallevoStarRating phoneHandlingRating;

    public DrivingRatings() {
        // These defaults keep every rating non-null. writeToParcel relies on that because it calls
        // name() on each one.
        aggressiveAccelerationRating = GallevoStarRating.NOT_AVAILABLE;
        hardBrakeRating = GallevoStarRating.NOT_AVAILABLE;
        speedingRating = GallevoStarRating.NOT_AVAILABLE;
        hardTurnRating = GallevoStarRating.NOT_AVAILABLE;
        phoneHandlingRating = GallevoStarRating.NOT_AVAILABLE;
    }

    // Parcelable implementation

    public static final Creator<DrivingRatings> CREATOR = new ParcelableFactory(5);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is aggressive acceleration, hard brake, speeding, hard turn, phone handling.
        // Changing it or adding a field needs the same change wherever this parcel is read.
        dest.writeString(aggressiveAccelerationRating.name());
        dest.writeString(hardBrakeRating.name());
        dest.writeString(speedingRating.name());
        dest.writeString(hardTurnRating.name());
        dest.writeString(phoneHandlingRating.name());
    }

    @Override
    public String toString() {
        // Builds a single line of label and value pairs separated by commas, appending each rating
        // in the same order as the parcel.
        return NetworkUtils.createLogBuilder("AggressiveAcceleration Rating=")
                .append(aggressiveAccelerationRating)
                .append(", HardBrake Rating=")
                .append(hardBrakeRating)
                .append(", Speeding Rating=")
                .append(speedingRating)
                .append(", HardTurn Rating=")
                .append(hardTurnRating)
                .append(", PhoneHandling Rating=")
                .append(phoneHandlingRating)
                .toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || DrivingRatings.class != obj.getClass()) return false;

        DrivingRatings ratings = (DrivingRatings) obj;

        // Enum constants are singletons, so != compares values exactly. Two instances built with
        // the default constructor are equal because all five ratings are NOT_AVAILABLE.
        if (this.aggressiveAccelerationRating != ratings.aggressiveAccelerationRating) return false;
        if (this.hardBrakeRating != ratings.hardBrakeRating) return false;
        if (this.speedingRating != ratings.speedingRating) return false;
        if (this.hardTurnRating != ratings.hardTurnRating) return false;
        return this.phoneHandlingRating == ratings.phoneHandlingRating;
    }

    @Override
    public int hashCode() {
        // Combines the five ratings with a multiplier of 31 in field order and treats a null
        // rating as 0. Equal objects give equal results because equals compares the same fields.
        int result = this.aggressiveAccelerationRating != null ? this.aggressiveAccelerationRating.hashCode() : 0;
        result = 31 * result + (this.hardBrakeRating != null ? this.hardBrakeRating.hashCode() : 0);
        result = 31 * result + (this.speedingRating != null ? this.speedingRating.hashCode() : 0);
        result = 31 * result + (this.hardTurnRating != null ? this.hardTurnRating.hashCode() : 0);
        result = 31 * result + (this.phoneHandlingRating != null ? this.phoneHandlingRating.hashCode() : 0);
        return result;
    }

    public DrivingRatings(int i) {}
}
