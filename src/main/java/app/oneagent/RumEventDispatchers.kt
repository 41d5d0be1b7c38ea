package app.oneagent

import app.config4.ConfigRepository
import app.enrichment.MetricsProviders
import config.AgentConfiguration
import datasource.DataBaseDataSource
import datastore.DataStore
import preferences.ServerConfigurationStore
import serialization.Serializer
import session.SessionHolder

/** The agent's dispatcher of RUM events: a RumEventManager reading the server configuration from its store. */
fun RumEventDispatcher(
    configuration: AgentConfiguration,
    dataSource: DataBaseDataSource,
    providers: MetricsProviders,
    serializer: Serializer,
    serverConfiguration: ServerConfigurationStore,
    sessionHolder: SessionHolder
): RumEventDispatcher = RumEventManager(
    configuration, dataSource, providers, serializer,
    ConfigRepository(DataStore(serverConfiguration.dataStore)), sessionHolder
)
