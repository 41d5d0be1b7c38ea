package screenshot

/** The screenshot captor (ScreenshotCaptor) under the name ScreenshotCapturer implements. */
typealias AnrStorage = ScreenshotCaptor
