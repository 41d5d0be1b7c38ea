package io.heap.core

/**
 * The options a recording is started with; a State starts from the default Options().
 */
class Options(
    /** Whether a new identity starts without the event properties of the previous one. */
    @JvmField val clearPropertiesOnNewIdentity: Boolean = false,
) {
    /** How many events one upload request carries at most. */
    fun getBatchSize(): Int = 100

    fun d(): Boolean = clearPropertiesOnNewIdentity
}
