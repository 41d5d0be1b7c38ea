package capture

/** The text-change capture under the name its message callback (app.ui2.TextViewCallback) uses. */
typealias TextChangeCaptureHandler = app.capture.TextChangeCapture
