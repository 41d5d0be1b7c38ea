package app.compose.trace

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A setting kept in shared preferences under key, read as the type of its default; the default
 * is what it reads while nothing is stored.
 */
open class PreferenceProperty<T>(
    private val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    open fun read(): T = with(preferences) {
        when (defaultValue) {
            is Boolean -> getBoolean(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> getLong(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            is String -> getString(key, defaultValue)
            else -> defaultValue
        } as T
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
        }
        editor.apply()
    }

    /** Drops the stored value, so the setting reads its default again. */
    fun clearStoredValue() {
        preferences.edit().remove(key).apply()
    }
}
