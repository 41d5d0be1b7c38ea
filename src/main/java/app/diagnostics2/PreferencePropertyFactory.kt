package app.diagnostics2

import android.content.SharedPreferences
import app.compose.trace.PreferenceProperty

/** Makes the settings properties kept in the given shared preferences. */
class PreferencePropertyFactory(private val preferences: SharedPreferences) {
    fun <T> getPreference(defaultValue: T, key: String): PreferenceProperty<T> =
        PreferenceProperty(preferences, key, defaultValue)

    companion object {
        /** Runs work that needs [context] off the caller's thread. */
        @JvmStatic
        fun ofContext(context: android.content.Context): ContextTaskRunner = ContextTaskRunner(context)
    }
}
