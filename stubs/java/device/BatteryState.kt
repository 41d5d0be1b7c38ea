// Stand-in for the crash reporter's battery state (Firebase Crashlytics is not served here): the
// level (0..1, null when unknown) and whether power is connected, from the sticky battery broadcast.
package device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryState(val level: Float?, val powerConnected: Boolean) {
    companion object {
        @JvmStatic
        fun fromContext(context: Context): BatteryState {
            val status: Intent? = try {
                context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            } catch (e: IllegalStateException) {
                null
            }
            if (status == null) return BatteryState(null, false)
            val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ||
                status.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_FULL
            return BatteryState(if (level < 0 || scale <= 0) null else level.toFloat() / scale, plugged)
        }
    }
}
