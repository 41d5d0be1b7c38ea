package screenshot

/** Reacts to the SDK's theme changing: its screens are redrawn with the new colours. */
open class CaptureManager {
    @Volatile
    @JvmField
    var themeChanges = 0

    open fun onThemeChanged() {
        themeChanges++
    }
}
