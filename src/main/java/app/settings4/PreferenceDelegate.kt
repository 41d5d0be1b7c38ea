package app.settings4

import android.content.Context
import factories.DeviceUtil
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the SDK's "instabug" shared preferences under [key], typed by its
 * [defaultValue] (Boolean, Int, Long, Float, String or a Set of Ints); the default is read while nothing is
 * stored. Before the SDK has a context the value lives in memory only.
 */
class PreferenceDelegate<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {
    private var memoryValue: T = defaultValue

    private fun prefs() = DeviceUtil.context?.getSharedPreferences("instabug", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val prefs = prefs() ?: return memoryValue
        if (!prefs.contains(key)) return defaultValue
        return when (defaultValue) {
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is String -> prefs.getString(key, defaultValue)
            is Set<*> -> prefs.getStringSet(key, null)?.mapNotNull { it.toIntOrNull() }?.toSet() ?: defaultValue
            else -> defaultValue
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val prefs = prefs()
        if (prefs == null) {
            memoryValue = value
            return
        }
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            null -> editor.remove(key)
        }
        editor.apply()
    }
}
