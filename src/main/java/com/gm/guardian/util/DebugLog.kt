package com.gm.guardian.util

import android.util.Log

/**
 * Debug-only logging: the message is written only when the tag is loggable at DEBUG level, which
 * is the case on debug builds and when the level is raised with `setprop log.tag.<TAG> DEBUG`.
 */
fun logdIfDebug(tag: String, message: String?) {
    if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message.orEmpty())
}

/** Error-level counterpart of [logdIfDebug]. */
fun logeIfDebug(tag: String, message: String?) {
    if (Log.isLoggable(tag, Log.DEBUG)) Log.e(tag, message.orEmpty())
}
