package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Keeps the agent's local settings, in its preferences data store. */
class LocalPreferencesStore(val dataStore: DataStore<Preferences>)
