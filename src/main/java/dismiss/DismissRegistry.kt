package dismiss

/** Holds the app's callback for the SDK's screens being dismissed. */
class DismissRegistry private constructor() {
    @Volatile
    @JvmField
    var onSdkDismissCallback: Any? = null

    companion object {
        private val instance = DismissRegistry()

        @JvmStatic
        fun getInstance(): DismissRegistry = instance
    }
}
