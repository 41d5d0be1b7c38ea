package com.gm.guardian.util

/** Touched by PapiAuthRequestBody before it builds its timestamp, so that this object is initialized first. */
object TimestampUtil {
    @JvmField
    val initMarker: Any = Any()
}
