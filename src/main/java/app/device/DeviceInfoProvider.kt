package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.util.Size

/**
 * The device's current state for event metrics: screen size, orientation (1 portrait, 2
 * landscape), battery level in percent and the last known location. refresh() reads them anew.
 */
class DeviceInfoProvider private constructor() {
    @Volatile
    var context: Context? = null
    var screenSize: Size? = null
    /** The orientation code of the configuration. */
    var failures: Int = 0
    /** The battery level in percent, -1 when unknown. */
    var successes: Int = -1
    var location: Location? = null

    fun refresh() {
        val resources = context?.resources ?: Resources.getSystem()
        val display = resources.displayMetrics
        screenSize = Size(display.widthPixels, display.heightPixels)
        failures = resources.configuration.orientation
        val context = context ?: return
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        successes = if (level >= 0 && scale > 0) level * 100 / scale else -1
        location = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            manager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }

    companion object {
        private val instance = DeviceInfoProvider()

        @JvmStatic
        fun getInstance(): DeviceInfoProvider = instance
    }
}
