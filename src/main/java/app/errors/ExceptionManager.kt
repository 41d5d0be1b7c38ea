package app.errors

/** The analytics instrumentation's switch and error report, under the name its fragment tracking uses. */
typealias ExceptionManager = tracking.ChatBubbleChannel
