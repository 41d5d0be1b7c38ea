package state

/** The SDK's state once built: null before that. */
class SdkState private constructor(@JvmField val enabled: Boolean) {
    companion object {
        @Volatile
        private var current: SdkState? = null

        @JvmStatic
        fun current(): SdkState? = current

        @JvmStatic
        fun set(enabled: Boolean) {
            current = SdkState(enabled)
        }
    }
}
