package prefs

import android.content.SharedPreferences

/** A preferences file the SDK keeps its request time stamps in; putLong takes the value first. */
class CacheEntry(private val preferences: SharedPreferences) {
    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun putLong(value: Long, key: String) {
        preferences.edit().putLong(key, value).apply()
    }
}
