package capture

import android.net.Uri

/** The floating button's extra-screenshot flow: open the report screen, or attach the screenshot taken. */
interface AnrStorage {
    fun openReportingActivity()

    fun onScreenshotCaptured(uri: Uri?)
}
