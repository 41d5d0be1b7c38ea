package app.state3

/**
 * The app's visible state at [timestamp] (ms): an AppStateEvent is posted when an activity of the
 * app resumes while the SDK reports it visible; [Foreground] is that state.
 */
open class AppStateEvent(@JvmField val timestamp: Long = System.currentTimeMillis()) {
    class Foreground(timestamp: Long = System.currentTimeMillis()) : AppStateEvent(timestamp)
}
