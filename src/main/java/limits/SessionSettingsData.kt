package limits

/** The crash reporter's per-session limits from its settings. */
class SessionSettingsData(@JvmField val maxCustomExceptionEvents: Int, @JvmField val maxCompleteSessionsCount: Int)
