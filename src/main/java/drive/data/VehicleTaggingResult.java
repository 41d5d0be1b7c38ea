package drive.data;

/**
 * GallevoVehicleTaggingResult indicates if a vehicle tagging operation
 * was successful. In case the operation failed, an appropriate error is returned.
 */
public enum VehicleTaggingResult {
    /**
     * Returned when the vehicle tagging operation was a success.
     */
    SUCCESS("Vehicle tagging operation is successful."),

    /**
     * Returned when the vehicle tagging API was called before setup.
     */
    SDK_NOT_SETUP("Vehicle tagging API was called before setup."),

    /**
     * Returned when BLUETOOTH permission is not granted.
     */
    BLUETOOTH_PERMISSION_REVOKED("Cannot associate a vehicle without BLUETOOTH permission."),

    /**
     * Returned when the parameters passed in GallevoVehicleInfo are invalid.
     */
    INVALID_GALLEVO_VEHICLE_INFO("GallevoVehicleInfo is invalid because of one of the following:\n" +
            "1. GallevoVehicleInfo is null.\n" +
            "2. vehicleId is either invalid (Validated using Gallevo.isValidInputParameter(String)) or longer than 64 characters.\n" +
            "3. bluetoothAddress is invalid (Validated using BluetoothAdapter.checkBluetoothAddress(String)."),

    /**
     * Returned when either the vehicleId or bluetoothAddress provided conflicts with an
     * already associated vehicle.
     */
    ASSOCIATED_VEHICLE_CONFLICT("Either vehicleId or bluetoothAddress conflicts with an associated vehicle."),

    /**
     * Returned when two vehicles have already been associated.
     */
    ASSOCIATED_VEHICLES_LIMIT_EXCEEDED("Cannot associate more than two vehicles."),

    /**
     * Returned when the vehicleId is invalid.
     */
    INVALID_VEHICLE_ID("vehicleId is invalid (Validated using Gallevo.isValidInputParameter(String)) or is longer than 64 characters."),

    /**
     * Returned when the vehicle to dissociate is not associated.
     */
    VEHICLE_NOT_ASSOCIATED("Cannot dissociate a vehicle which is not associated."),

    /**
     * Returned when device hardware does not support BLE scanning.
     */
    BLE_SCAN_NOT_SUPPORTED("The device hardware does not support BLE scanning."),

    /**
     * Returned when there is already a scan for nearby beacons going on.
     */
    BEACON_SCAN_ALREADY_IN_PROGRESS("A scan for nearby beacons is already in progress."),

    /**
     * Returned when Bluetooth is unavailable or not enabled.
     */
    BLUETOOTH_NOT_AVAILABLE("Bluetooth is unavailable. Check if the device has its Bluetooth turned ON"),

    /**
     * Returned when BLE scanning failed to start due to an internal error.
     */
    BLE_SCAN_INTERNAL_ERROR("BLE scanning has failed to start due to an internal error. Try scanning again."),

    /**
     * Returned when ACCESS_FINE_LOCATION permission is missing for BLE scanning.
     */
    LOCATION_ERROR("BLE scanning needs ACCESS_FINE_LOCATION permission to successfully scan for the beacons.");

    /**
     * The text is fixed per constant. The constant itself, not this text, identifies the result,
     * so compare constants rather than messages.
     */
    private final String message;

    /**
     * Enum constructors are always private. Each constant above passes its message exactly once,
     * when the enum class is initialised.
     */
    VehicleTaggingResult(String message) {
        this.message = message;
    }

    /**
     * Returns a message associated with the VehicleTaggingResult.
     *
     * @return descriptive message.
     */
    public String getMessage() {
        // Never null for the constants declared here, since every one passes a string literal.
        // Some messages span several lines; INVALID_GALLEVO_VEHICLE_INFO lists three numbered
        // reasons separated by newlines.
        return this.message;
    }
}
