package app.dispatch2

/** Hands each user step or log entry on to the receivers it holds. */
interface StepWriterHolder {
    fun distribute(message: Any?)
}
