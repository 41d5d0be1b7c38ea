package com.instabug.library.norlavo.monitoring

/** A session replay operation failed: [code] names the failure, [cause] is what went wrong. */
class SessionReplayException(val code: String, message: String, cause: Throwable?) : Exception(message, cause)
