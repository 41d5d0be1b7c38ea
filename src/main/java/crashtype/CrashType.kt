package crashtype

/** The incident kinds (app.crash.CrashType) under the name the upload callbacks use. */
typealias CrashType = app.crash.CrashType
