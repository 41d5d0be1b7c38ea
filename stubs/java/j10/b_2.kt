// Stand-in for an obfuscated type of the analytics SDK whose fragment-visibility tracking
// com.gallevo.sdk.core.TaskRunner runs (the SDK is not served here); members as its callers use them.
package j10

object b_2 {
    class Settings {
        /** Whether fragment visibility is reported. */
        @JvmField var a: Boolean = false
    }

    @JvmField val d = Settings()
}
