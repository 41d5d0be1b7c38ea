package themestate

/** Who is told when the SDK's theme changes; none until a screen registers. */
object ThemeStateHolder {
    @Volatile
    @JvmField
    var themeObserver: Any? = null
}
