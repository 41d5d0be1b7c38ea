package com.google.firebase.perf.network

/**
 * Stand-in for Firebase Performance's URL-connection instrumentation (not served here): the
 * connection is handed back as it is, unmeasured.
 */
object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any?): Any? = connection
}
