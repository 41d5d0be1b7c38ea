package app.prefs

import android.content.SharedPreferences

/** A preferences file the SDK keeps its request stamps in (0: not set). */
class PreferencesStore(private val preferences: SharedPreferences) {
    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun putLong(value: Long, key: String) {
        preferences.edit().putLong(key, value).apply()
    }
}
