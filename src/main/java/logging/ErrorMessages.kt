package logging

/** The text an error report is logged with. */
fun errorMessage(message: String): String = message
