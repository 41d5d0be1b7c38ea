/*
 * Handles battery broadcasts: after tracing the intent and turning on extra crash logging, it asks
 * the injected alert manager to send a low-battery alert.
 */
package app.driving

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gm.guardian.util.BatteryAlertManager
import com.gm.guardian.util.CrashReporter
import app.autocapture.ComponentHooks
import javax.inject.Inject

class BatteryLevelReceiver : BroadcastReceiver() {

    @Inject lateinit var batteryHelper: BatteryAlertManager

    override fun onReceive(context: Context?, intent: Intent?) {
        ComponentHooks.traceReceiverIntent(this, intent)
        CrashReporter.enableAdvanceLogging(this, context!!.applicationContext)
        // Any other action, or a null intent, does nothing.
        when (intent?.action) {
            Intent.ACTION_BATTERY_LOW -> batteryHelper.sendLowBatteryAlertIfNeeded()
        }
    }
}
