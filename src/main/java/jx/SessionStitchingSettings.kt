package jx

import kotlin.reflect.KProperty

/**
 * The session stitching settings: whether sessions are stitched (c), the longest gap in seconds
 * that still stitches (e), and when the last session was in the foreground (a(), microseconds,
 * -1 when there was none). b lists the settings' properties, c's first and e's third.
 */
object SessionStitchingSettings {
    /** One setting; d reads it for the given owner and property. */
    class Setting<T>(@Volatile var value: T) {
        fun d(owner: Any?, property: KProperty<*>): T = value
    }

    @JvmField
    val c = Setting(true)

    @Volatile
    @JvmField
    var lastSessionTime: Long = -1L

    @JvmField
    val e = Setting(1800)

    @JvmField
    val b: Array<KProperty<*>> = arrayOf(::c, ::lastSessionTime, ::e)

    fun a(): Long = lastSessionTime
}
