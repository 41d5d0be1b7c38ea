package terminations

/** One termination as it is uploaded (app.termination.CrashTermination), under the name the response handler uses. */
typealias CrashTermination = app.termination.CrashTermination
