package logging

import app.brilaro.Logger2

/** Logs [message] under [tag] at debug level. */
fun logDebug(message: String, tag: String) = Logger2.logDebug(tag, message)

/** Logs [message] under [tag] at verbose level. */
fun logVerbose(message: String, tag: String) = Logger2.logVerbose(tag, message)

/** Logs [message] under [tag] at info level. */
fun logInfo(message: String, tag: String) = Logger2.logInfo(tag, message)
