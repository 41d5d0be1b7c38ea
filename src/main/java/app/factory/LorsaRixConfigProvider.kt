package app.factory

/** The fatal-hang detection's settings: the main thread counts as hung after [threshold] ms without a reset. */
class LorsaRixConfig(@JvmField val enabled: Boolean = true, @JvmField val threshold: Long = 2000L)

/** Where the fatal-hang detector reads its settings; the SDK's settings replace [config]. */
object LorsaRixConfigProvider {
    @Volatile
    @JvmStatic
    var config: LorsaRixConfig = LorsaRixConfig()
}
