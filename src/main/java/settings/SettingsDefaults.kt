package settings

/** The default an event bus is built with when it is given nothing else. */
enum class SettingsDefaults {
    DEFAULT
}
