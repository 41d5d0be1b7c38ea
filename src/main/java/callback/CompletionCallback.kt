package callback

import android.bluetooth.BluetoothDevice
import com.gallevo.sdk.core.VehicleTaggingManager

/**
 * Receives the Bluetooth devices connected through one profile. Kind 14: vehicle tagging marks the
 * associated vehicle whose Bluetooth address is among them as the connected stereo vehicle.
 */
class CompletionCallback(private val target: Any, private val kind: Int) : (List<BluetoothDevice>) -> Unit {
    override fun invoke(devices: List<BluetoothDevice>) {
        if (kind == 14) {
            val manager = target as VehicleTaggingManager
            val addresses = devices.map { it.address }.toSet()
            val vehicle = manager.database.vehicleInfoList.firstOrNull { it.bluetoothAddress in addresses }
            if (vehicle != null) {
                manager.updateConnectedVehicleId(vehicle.vehicleId)
            }
        }
    }
}
