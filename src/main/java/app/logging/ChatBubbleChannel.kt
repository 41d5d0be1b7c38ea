package app.logging

/** Opens the log channels of one logging setup: each channel is named after its component. */
class ChatBubbleChannel(private val minLevel: LogLevel = LogLevel.INFO, private val prefix: String = "") {
    fun openChannel(name: String): LogChannel = LogChannel(prefix + name, minLevel)
}
