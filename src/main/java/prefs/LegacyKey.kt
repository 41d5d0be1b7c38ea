package prefs

/**
 * Keys of older SDK versions that SdkPreferences removes from the app's own preferences during the
 * first migration. None are known to this version.
 */
enum class LegacyKey(val value: String)
