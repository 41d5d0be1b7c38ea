/*
 * Reads the configuration from the data store through a mapping stage. Read errors become empty
 * preferences (case 2), and mapping errors become a default Configuration (the else branch, case
 * 3). It returns what collectFirst yields.
 */
package app.config4

import datastore.DataStore
import flows.collectFirst
import kotlinx.coroutines.flow.catch
import transform.MappedFlow

class ConfigRepository(
    val dataStore: DataStore
) {
    suspend fun observeConfiguration(): Configuration? {
        return MappedFlow(
            dataStore.data()
                .catch {
                    DataStoreErrorHandler(2).handleError(this, it)
                },
            3
        ).catch {
            DataStoreErrorHandler(3).handleError(this, it)
        }
            .collectFirst()
    }
}
