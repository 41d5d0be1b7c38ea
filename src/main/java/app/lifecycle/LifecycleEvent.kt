package app.lifecycle

/** The start and the finish of the app's lifecycle, as the SDK's lifecycle stream hands them on. */
enum class LifecycleEvent { START, FINISH }
