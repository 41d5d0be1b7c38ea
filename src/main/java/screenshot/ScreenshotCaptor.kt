package screenshot

import app.core3.ServiceHandler

/** Takes a screenshot request (see screenshot2.ScreenshotFactory) and answers its source. */
interface ScreenshotCaptor {
    fun captureScreenshot(request: ServiceHandler)
}
