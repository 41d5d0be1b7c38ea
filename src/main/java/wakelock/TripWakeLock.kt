package wakelock

import android.content.Context
import android.os.PowerManager
import com.gallevo.sdk.core.TripManager

/** Keeps the CPU awake while an automatically started trip is recorded. */
class TripWakeLock(tripManager: TripManager) {
    private val wakeLock: PowerManager.WakeLock =
        (tripManager.context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gallevo:trip")

    fun acquire() {
        wakeLock.acquire()
    }

    fun release() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
