package screenshot

/** The source a screenshot request is made for, which takes the result (a ScreenshotCallback). */
typealias ScreenshotSource = ScreenshotCallback
