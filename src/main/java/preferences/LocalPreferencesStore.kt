package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Keeps the agent's local settings, in its preferences data store. */
class LocalPreferencesStore(val dataStore: DataStore<Preferences>) {
    /** Drops the stored session data (the start job does when the endpoint changes). */
    suspend fun clearData() {
        dataStore.edit { it.clear() }
    }
}
