package app.visibility2

/** Where a configuration change stands, as the visible-fragment notifier tracks it. */
enum class ChatBubbleChannel { NO_CONFIG_CHANGE_DETECTED, CONFIG_CHANGE_STARTED, CONFIG_CHANGE_COMPLETED }
