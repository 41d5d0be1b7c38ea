package logging

import android.util.Log

/** Error logging of the bug SDK's database; level 0 is an error. */
object Logger {
    @JvmStatic
    fun log(level: Int, message: String, throwable: Throwable?) {
        if (level == 0) Log.e("IBG-Core", message, throwable) else Log.w("IBG-Core", message, throwable)
    }
}
