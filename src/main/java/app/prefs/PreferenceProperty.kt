package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A setting kept under [key] in the shared preferences a subclass gives, read as the type of its
 * default; the default is what it reads while nothing is stored.
 */
abstract class PreferenceProperty<T>(val key: String, val defaultValue: T) : ReadWriteProperty<Any?, T> {
    abstract fun getPreferences(): SharedPreferences

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(getPreferences()) {
        when (val default = defaultValue) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is String -> getString(key, default)
            else -> if (contains(key)) all[key] else default
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = getPreferences().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> @Suppress("UNCHECKED_CAST") editor.putStringSet(key, value as Set<String>)
            null -> editor.remove(key)
        }
        editor.apply()
    }
}
