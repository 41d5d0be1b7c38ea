package app.oneagent

import android.app.Application
import app.agent.AgentCore
import app.bootstrap2.LifecycleStarter
import app.config4.ConfigRepository
import app.config4.EndpointStore
import app.events3.EventPayload
import app.lifecycle.AppStartupManager
import app.lifecycle.StartupInitializer
import app.lifecycle.VisibilityManager
import app.metrics.BasicMetricsProvider
import app.startup.AppModule
import app.telemetry.ServerClock
import com.google.android.gms.internal.icing.k_2
import com.onstar.guardian.R
import config.AgentConfiguration
import datastore.DataStore
import kotlinx.coroutines.launch
import networklog.ShimmerView
import preferences.LocalPreferencesStore
import time.TimeProvider

/**
 * The APM agent's start at the app's launch: builds the agent (AgentCore) for the configured
 * endpoint, starts its startup and visibility tracking (StartupInitializer through
 * LifecycleStarter) and runs StartOneAgentJob on the agent's scope.
 */
object OneAgentStartup {
    @JvmStatic
    fun start(application: Application): AgentCore {
        val configuration = AgentConfiguration(
            application.getString(R.string.apm_beacon_url),
            application.getString(R.string.apm_application_id),
            application.getString(R.string.apm_agent_version),
            object : TimeProvider {}
        )
        val agent = AgentCore(configuration, null, null, application, BasicMetricsProvider(application))
        AgentCore.instance = agent
        val visibility = VisibilityManager()
        val startupManager = AppStartupManager(ServerClock(ShimmerView()), AppModule(), agent.rumAction, k_2(), visibility)
        LifecycleStarter(StartupInitializer(startupManager, visibility, application)).start()
        // AgentCore made the agent's one preferences store through the storage's delegate.
        val store = agent.storage.dataStoreDelegate.e!!
        val dataStore = DataStore(store)
        val deps = OneAgentDeps(
            EndpointStore(dataStore),
            EventPayload(configuration.endpointUrl(), configuration.applicationId),
            ConfigRepository(dataStore),
            LocalPreferencesStore(store),
            agent.core
        )
        agent.scope.launch { StartOneAgentJob(deps, null).run() }
        return agent
    }
}
