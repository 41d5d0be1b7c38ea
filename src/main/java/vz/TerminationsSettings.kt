package vz

import kotlin.reflect.KProperty

/**
 * The terminations settings, read through delegates: [d] lists the settings' properties (index 1 is
 * the longest gap, ms, after which an ended session is still validated), [b] reads a value.
 */
class TerminationsSettings(private val values: Map<String, Any?>) {
    @JvmField val b = Reader()

    inner class Reader {
        fun d(thisRef: TerminationsSettings, property: KProperty<*>): Any? = thisRef.values[property.name]
    }

    val enabled: Boolean get() = values["enabled"] as? Boolean ?: false
    val validationThreshold: Long get() = values["validationThreshold"] as? Long ?: 0L

    companion object {
        @JvmField val d: Array<KProperty<*>> = arrayOf(TerminationsSettings::enabled, TerminationsSettings::validationThreshold)
    }
}
