package app.appstate

/** The app state code the SDK last applied (0 until one is). */
object AppStateHolder {
    @JvmField
    var code = 0
}
