/*
 * Supplies the SharedPreferences behind a PreferenceProperty from one of three sources chosen by
 * kind: a store resolved lazily from StoragePreferencesProvider, one resolved lazily from
 * PreferencesProvider, or an instance passed in directly.
 */
package app.bugs

import android.content.SharedPreferences
import app.prefs.PreferenceProperty
import app.storage.StoragePreferencesProvider

open class SharedPrefsHolder : PreferenceProperty<Any?> {
    private val kind: Int
    private val source: Any

    constructor(defaultValue: Any?, key: String, kind: Int) : super(key, defaultValue) {
        this.kind = kind
        source = when (kind) {
            // Kind 1 uses the storage provider; every other kind passed to this constructor gets
            // PreferencesProvider.
            1 -> lazy(StoragePreferencesProvider)
            else -> lazy(PreferencesProvider)
        }
    }

    constructor(
        sharedPreferences: SharedPreferences,
        key: String,
        defValue: Any?
    ) : super(key, defValue) {
        kind = 2
        source = sharedPreferences
    }

    override fun getPreferences(): SharedPreferences = when (kind) {
        0 -> (source as Lazy<SharedPreferences>).value
        1 -> (source as Lazy<SharedPreferences>).value
        else -> source as SharedPreferences
    }
}
