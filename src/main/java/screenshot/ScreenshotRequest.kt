package screenshot

import android.net.Uri

/** The pending screenshot request: [complete] hands it the saved image (null when capture failed). */
class ScreenshotRequest {
    companion object {
        @Volatile
        @JvmStatic
        var result: Uri? = null

        @Volatile
        @JvmStatic
        var completed = false

        @JvmStatic
        fun complete(uri: Uri?) {
            result = uri
            completed = true
        }
    }
}
