package rum

import communication.CommunicationManager
import datasource.ActiveEndpoint
import datasource.DataBaseDataSource
import kotlinx.coroutines.CoroutineScope
import preferences.LocalPreferencesStore
import preferences.ServerConfigurationStore

/** Reports the stored events of the endpoint through the communication manager. */
class EventReporter(
    val manager: CommunicationManager,
    val dataSource: DataBaseDataSource,
    val serverConfiguration: ServerConfigurationStore,
    val localPreferences: LocalPreferencesStore,
    val endpoint: ActiveEndpoint,
    val scope: CoroutineScope
)
