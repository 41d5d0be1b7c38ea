package app.ratelimit

/**
 * Holds back a feature's uploads while the server limits it: the window is kept by [settings];
 * an item that comes while it is active is handed to [onLimited] instead of being sent.
 */
class RateLimitHandler(
    val settings: SessionListener,
    private val onLimited: Function1<Nothing, Unit>,
    val feature: String?
) {
    fun isRateLimited(): Boolean = settings.isActive()

    /** True when [item] was held back (and handed to the limitation action). */
    @Suppress("UNCHECKED_CAST")
    fun applyIfLimited(item: Any?): Boolean {
        if (!settings.isActive()) return false
        (onLimited as (Any?) -> Unit).invoke(item)
        return true
    }
}
