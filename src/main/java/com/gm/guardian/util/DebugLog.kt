package com.gm.guardian.util

import android.util.Log

/** Logs at DEBUG only where debug logging is switched on for the tag (Log.isLoggable). */
fun logdIfDebug(tag: String, message: String?) {
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, message ?: "")
    }
}

/** Logs at ERROR only where debug logging is switched on for the tag (Log.isLoggable). */
fun logeIfDebug(tag: String, message: String?) {
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.e(tag, message ?: "")
    }
}
