package storage

import android.content.SharedPreferences
import preferences.Preference

/** A setting kept under [key] in [preferences]; its type is [defaultValue]'s. */
class PreferenceDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?,
) : Preference {
    override fun get(): Any? = if (!preferences.contains(key)) defaultValue else when (defaultValue) {
        is Boolean -> preferences.getBoolean(key, defaultValue)
        is Int -> preferences.getInt(key, defaultValue)
        is Long -> preferences.getLong(key, defaultValue)
        is Float -> preferences.getFloat(key, defaultValue)
        else -> preferences.getString(key, defaultValue as String?)
    }

    override fun set(value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
