package user

import app.cache.UserAttributesCache

/** The user's cached values; loading reads the stored attributes once. */
object UserCache {
    @Volatile
    private var loaded = false

    @JvmStatic
    fun ensureLoaded() {
        if (!loaded) synchronized(this) {
            if (!loaded) {
                UserAttributesCache.getSnapshot()
                loaded = true
            }
        }
    }
}
