/*
 * A function object whose integer picks a log tag. Kinds 1 and 4 share the fallback tag. invoke
 * only evaluates the tag, or for kind 1 the location's text, and always returns Unit. The
 * companion keeps one shared instance per kind, 0 to 4.
 */
package com.gm.guardian.util

import android.location.Location

import java.util.Objects

class LogTagFunction(val kind: Int) : (Any?) -> Any? {

    companion object {
        val savedLocationLogger = LogTagFunction(0)
        val locationClientLogger = LogTagFunction(1)
        val userActivityLogger = LogTagFunction(2)
        val userActivityRetryLogger = LogTagFunction(3)
        val visitsLogger = LogTagFunction(4)
    }

    val logTag: String
        get() {
            return when (kind) {
                0 -> "SavedLocationGeofenceEvent"
                2 -> "UserActivityProvider"
                3 -> "UserActivityProvider"
                else -> "visits log tag"
            }
        }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                logTag
            }
            1 -> {
                // The location may be null; Objects.toString then yields "null" instead of
                // throwing.
                val location = value as Location?
                Objects.toString(location)
            }
            2 -> {
                logTag
            }
            3 -> {
                logTag
            }
            else -> {
                logTag
            }
        }
        return Unit
    }
}
