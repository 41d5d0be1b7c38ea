package app.prefs

/** The preference the repro screenshots' availability is kept under (the server's flag), and its default. */
object PrefsDefaults {
    const val key: String = "ib_repro_screenshots_available"
    const val defaultValue: Boolean = true
}
