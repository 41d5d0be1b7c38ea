package app.notifications

/** Shows the app's debug messages (widget updates, realtime state). */
interface DebugMessageHandler {
    /** A message the tester should see. */
    fun showDebugMessageToUser(message: String)

    /** A message for the debug log only. */
    fun showDebugMessage(message: String)
}
