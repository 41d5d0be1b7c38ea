package j3

/** The crash reporter's report limits (its session settings). */
typealias CacheLimits = limits.SessionSettingsData
