package logging

import android.util.Log

/** The errors that the SDK catches and goes on from, logged under their component's tag. */
object ErrorLog {
    @JvmStatic
    fun F(tag: String, message: String) {
        Log.e(tag, message)
    }
}
