package app.callbacks2

/** One process exit the system recorded: why (reason), how visible the app was (importance), when. */
class ExitInfo(val reason: Int, val importance: Int, val timestamp: String, val description: String?)
