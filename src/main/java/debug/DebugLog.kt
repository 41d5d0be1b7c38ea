package debug

import android.util.Log

/** Warnings of the analytics bundle builder. */
object DebugLog {
    @JvmStatic
    fun warn(message: String) {
        Log.w("FA", message)
    }
}
