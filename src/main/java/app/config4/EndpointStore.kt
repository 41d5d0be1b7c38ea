/*
 * Holds a data store for endpoint values, with no behaviour of its own.
 */
package app.config4

import datastore.DataStore

class EndpointStore(val dataStore: DataStore)
