package io.heap.core

/**
 * The options a recording is started with; a State starts from the default Options().
 */
class Options {
    /** How many events one upload request carries at most. */
    fun getBatchSize(): Int = 100
}
