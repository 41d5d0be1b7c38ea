package app.logapi

import org.java_websocket.exceptions.InvalidDataException

/** The logger form the SDK's components log through (named, with message and format calls). */
interface TaggedMarker {
    fun getName(): String

    fun isEnabled(): Boolean

    fun trace(p0: String)

    fun traceFormat(p0: Any?, p1: String)

    fun debug(p0: String)

    fun debugFormat(p0: Int?, message: String, format: Any?)

    fun info(severity: String)

    fun warnFormat(p0: Any?, tag: String)

    fun warnFormatArgs(pattern: String, vararg args: Any?)

    fun error(p0: String, p1: Throwable)

    fun errorInvalidData(p0: String, p1: InvalidDataException)
}
