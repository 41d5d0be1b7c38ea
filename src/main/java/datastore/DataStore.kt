package datastore

import androidx.datastore.core.DataStore as PreferencesStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/** The agent's preferences data store, read as a flow of its stored preferences. */
class DataStore(val store: PreferencesStore<Preferences>) : PreferencesStore<Preferences> by store {
    fun data(): Flow<Preferences> = store.data
}
