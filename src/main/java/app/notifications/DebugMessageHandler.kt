package app.notifications

/**
 * Shows the debug messages that the widgets and services give when the configuration turns them on
 * (widget update notifications). The app's [GuardianNotifier] is the one handed in.
 */
interface DebugMessageHandler {
    fun showDebugMessage(message: String)

    fun showDebugMessageToUser(message: String)
}
