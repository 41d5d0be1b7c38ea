package app.lorsarix.details

import android.os.Looper
import org.json.JSONObject

/**
 * Reads the hung thread (the main thread) while the hang lasts: {"thread": {...}, "error": {"name",
 * "exception", "message", "stackTrace"}}.
 */
object HangDetailsProvider {
    fun collect(): JSONObject {
        val thread = Looper.getMainLooper().thread
        val stackTrace = ThreadsDetails.formatStackTrace(thread.stackTrace)
        val error = JSONObject()
            .put("name", thread.name)
            .put("exception", thread.name)
            .put("message", "")
            .put("stackTrace", stackTrace)
        return JSONObject()
            .put("thread", ThreadsDetails.threadJson(thread, isMain = true))
            .put("error", error)
    }
}
