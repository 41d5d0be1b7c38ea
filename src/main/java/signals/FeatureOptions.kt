package signals

/** A feature's options: registered with the options registry while the feature is enabled. */
open class FeatureOptions(@JvmField val name: String, private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
