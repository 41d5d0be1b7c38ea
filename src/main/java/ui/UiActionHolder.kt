package ui

// A screenshot request: how to capture (captureType), the activity to capture and the source the
// result goes to.
class UiActionHolder(val captureType: Int, val activity: Any?, val source: Any?)
