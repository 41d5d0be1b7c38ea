package app.lifecycle6

/** The lifecycle step an activity of the app has just gone through. */
enum class LifecycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
