package app.storage

/** The context the bug SDK's storage tasks run in (the directory cache they share). */
interface ExecutionContext
