package prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * The preferences key stored under name, typed as T. A key is its name alone (T is only a
 * compile-time type), so the one the library makes for the name serves every T.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> PreferenceKey(name: String): Preferences.Key<T> = intPreferencesKey(name) as Preferences.Key<T>
