package guard

/** The autocapture's guard under the name the text callback uses. */
typealias CaptureGuard = app.safety.ErrorGuard
