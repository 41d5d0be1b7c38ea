package transform

import androidx.datastore.preferences.core.Preferences
import app.config4.ConfigKeys
import app.config4.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The stored preferences mapped to the agent's server configuration; a value the store lacks
 * takes the default (1024 and 256 KiB, revision 0, capture on). caseIndex is the case the
 * mapping failures of this flow are handled under.
 */
class MappedFlow(val source: Flow<Preferences>, val caseIndex: Int) : Flow<Configuration> {
    override suspend fun collect(collector: FlowCollector<Configuration>) {
        source.collect { preferences ->
            collector.emit(
                Configuration(
                    preferences[ConfigKeys.maxBeaconSizeKibKey] ?: 1024,
                    preferences[ConfigKeys.maxEventSizeKibKey] ?: 256,
                    (preferences[ConfigKeys.revisionKey] ?: 0).toLong(),
                    preferences[ConfigKeys.captureKey]?.toBoolean() ?: true
                )
            )
        }
    }
}
