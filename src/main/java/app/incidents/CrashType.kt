package app.incidents

/** The type of a crash incident. */
typealias CrashType = app.crash.CrashType
