package oq

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/** Reads the system's record of the app's past process exits. */
object ExitRecordReader {
    /** The exits between [from] and [to] (ms), oldest first; none before Android 11. */
    @JvmStatic
    fun a(context: Context, from: Long, to: Long): Exits {
        val exits = if (Build.VERSION.SDK_INT >= 30) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.getHistoricalProcessExitReasons(null, 0, 0)
                .filter { it.timestamp in from..to }
                .map { ExitRecord(it.reason, it.timestamp, it.importance) }
                .sortedBy { it.b }
        } else {
            emptyList()
        }
        return Exits(exits)
    }

    /** The exits read, in [c]. */
    class Exits(@JvmField val c: List<ExitRecord>)
}
