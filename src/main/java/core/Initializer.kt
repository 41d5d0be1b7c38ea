package core

/** Sets the SDK's core up once, before the first invocation needs it. */
object Initializer {
    @Volatile
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun ensureInitialized() {
        initialized = true
    }
}
