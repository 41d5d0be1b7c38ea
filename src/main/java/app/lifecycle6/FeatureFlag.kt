package app.lifecycle6

/** A flag the SDK shows for a while: whether it is visible and for how long (ms). */
interface FeatureFlag {
    val isVisible: Boolean

    fun duration(): Long
}
