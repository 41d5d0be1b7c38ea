package drive.data;

import com.gallevo.sdk.core.NetworkUtils;

/**
 * Contains the id and bluetooth address of a vehicle.
 */
public final class VehicleInfo {

    /**
     * Unique id of the vehicle.
     */
    public final String vehicleId;

    /**
     * Bluetooth MAC address of the vehicle.
     */
    public final String bluetoothAddress;

    /**
     * @param vehicleId        unique id of the vehicle
     * @param bluetoothAddress bluetooth MAC address of the vehicle
     */
    public VehicleInfo(final String vehicleId, final String bluetoothAddress) {
        // Both values are rejected when null, and the fields are final, so every instance keeps
        // two non-null strings for its whole life.
        if (vehicleId == null) {
            throw new NullPointerException("vehicleId must not be null");
        }
        if (bluetoothAddress == null) {
            throw new NullPointerException("bluetoothAddress must not be null");
        }
        this.vehicleId = vehicleId;
        this.bluetoothAddress = bluetoothAddress;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VehicleInfo)) return false;

        final VehicleInfo other = (VehicleInfo) obj;
        // A vehicle equals another only when both the id and the address match. The same id with a
        // different address is a different vehicle.
        if (this.vehicleId != null ? !this.vehicleId.equals(other.vehicleId) : other.vehicleId != null)
            return false;
        return this.bluetoothAddress != null ? this.bluetoothAddress.equals(other.bluetoothAddress) : other.bluetoothAddress == null;
    }

    @Override
    public int hashCode() {
        int result = this.vehicleId != null ? this.vehicleId.hashCode() : 0;
        // Mixes the same two fields as equals, in the same order, so equal objects hash alike.
        result = 31 * result + (this.bluetoothAddress != null ? this.bluetoothAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // For example, id "v1" and address "b1" give GallevoVehicleInfo{vehicleId='v1',
        // bluetoothAddress='b1'}.
        return NetworkUtils.createLogBuilder("GallevoVehicleInfo{vehicleId='")
                .append(this.vehicleId).append('\'')
                .append(", bluetoothAddress='").append(this.bluetoothAddress).append('\'')
                .append('}')
                .toString();
    }

}
