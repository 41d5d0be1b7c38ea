package callcontrols

/** The toggles on the emergency chat's call bar. */
enum class CallControl { SPEAKER, BLUETOOTH, MUTE }
