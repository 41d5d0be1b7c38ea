package app.tasks

/** The lock the SDK's log lines are written under, one at a time. */
object LogWriter
