package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** Keeps the configuration the server last sent, in its preferences data store. */
class ServerConfigurationStore(val dataStore: DataStore<Preferences>)
