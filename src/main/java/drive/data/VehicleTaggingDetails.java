/*
 * Records which vehicle a trip was tagged with and whether a beacon or a Bluetooth stereo
 * connection led to the tag. writeToParcel writes the id and then the two flags. equals, hashCode
 * and toString cover all three fields.
 */
package drive.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallevo.sdk.core.NetworkUtils;

import app.widget.CommonUtils;

/**
 * Contains details regarding how a vehicle was tagged to a driving trip.
 */
public final class VehicleTaggingDetails implements Parcelable {

    /**
     * Unique id of the tagged vehicle.
     */
    public String vehicleId;

    /**
     * Whether the vehicle was tagged based on a nearby beacon.
     */
    public boolean isTaggedByBeacon;

    /**
     * Whether the vehicle was tagged based on a bluetooth stereo connection.
     */
    public boolean isTaggedByBluetoothStereo;

    public VehicleTaggingDetails() {}

    // Parcelable implementation
    public static final Creator<VehicleTaggingDetails> CREATOR = new ParcelableFactory(13);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleId);
        // Each flag is written as a single byte after the id, 1 for true and 0 for false, and the
        // reader must keep this order.
        dest.writeByte(isTaggedByBeacon ? (byte) 1 : (byte) 0);
        dest.writeByte(isTaggedByBluetoothStereo ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || VehicleTaggingDetails.class != obj.getClass()) return false;

        final VehicleTaggingDetails vehicleDetails = (VehicleTaggingDetails) obj;

        if (this.isTaggedByBeacon != vehicleDetails.isTaggedByBeacon) return false;
        if (this.isTaggedByBluetoothStereo != vehicleDetails.isTaggedByBluetoothStereo) return false;
        // vehicleId may be null. Two null ids count as equal, and hashCode maps a null id to 0.
        return this.vehicleId != null ? this.vehicleId.equals(vehicleDetails.vehicleId) : vehicleDetails.vehicleId == null;
    }

    @Override
    public int hashCode() {
        int result = this.vehicleId != null ? this.vehicleId.hashCode() : 0;
        result = 31 * result + (this.isTaggedByBeacon ? 1 : 0);
        result = 31 * result + (this.isTaggedByBluetoothStereo ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends the id and beacon parts here, then passes the builder, the stereo flag and the
        // closing brace to CommonUtils.appendBooleanChar to finish the string.
        return CommonUtils.appendBooleanChar(NetworkUtils.createLogBuilder("GallevoVehicleTaggingDetails{vehicleId='")
                .append(this.vehicleId).append('\'')
                .append(", isTaggedByBeacon=").append(this.isTaggedByBeacon)
                .append(", isTaggedByBluetoothStereo="), this.isTaggedByBluetoothStereo, '}');
    }
}
