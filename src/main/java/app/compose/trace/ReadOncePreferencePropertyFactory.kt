package app.compose.trace

import android.content.SharedPreferences

/**
 * Makes settings properties that read their stored value once, at the first read, and keep it
 * for the rest of the process.
 */
class ReadOncePreferencePropertyFactory(private val preferences: SharedPreferences) {
    fun <T> newPreference(defaultValue: T, key: String): PreferenceProperty<T> =
        object : PreferenceProperty<T>(preferences, key, defaultValue) {
            private val firstRead by lazy { super.read() }
            override fun read(): T = firstRead
        }
}
