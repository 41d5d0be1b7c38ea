package app.errors

/** This message followed by the throwable's own message, as the SDK logs and reports failures. */
fun String.concatMessage(throwable: Throwable): String = this + ": " + throwable.message
