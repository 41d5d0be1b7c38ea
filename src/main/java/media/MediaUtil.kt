package media

import android.os.Handler
import androidx.media3.common.util.Util

/** The media library's helpers the video renderer's frame callback uses (media3's Util). */
object MediaUtil {
    /** The platform's API level. */
    @JvmStatic
    val sdkInt: Int get() = Util.SDK_INT

    /** A handler on the current thread's looper (the main looper when it has none) for [callback]. */
    @JvmStatic
    fun createHandler(callback: Handler.Callback): Handler = Util.createHandlerForCurrentOrMainLooper(callback)

    @JvmStatic
    fun msToUs(timeMs: Long): Long = Util.msToUs(timeMs)
}
