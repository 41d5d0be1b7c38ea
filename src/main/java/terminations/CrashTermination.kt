package terminations

/** The crash SDK's termination record. */
typealias CrashTermination = app.termination.CrashTermination
