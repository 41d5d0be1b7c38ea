/*
 * Builds the agent's object graph once, in the constructor: an IO-dispatched coroutine scope and
 * Room-backed storage come first, then preferences stores, an HTTP client, batcher and retention
 * feed a CommunicationManager, which in turn backs event reporting, RUM dispatch and the
 * Application lifecycle callbacks. The companion keeps a settable shared instance and a blocking
 * shutdown that stops communication, closes the database and cancels the scope, in that order.
 */
package app.agent

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope as e_2
import batch.EventBatcher
import callbacks.TrackerCallback
import communication.CommunicationManager
import communication.DataRetention
import communication.ShutdownTask
import config.AgentConfiguration
import connectivity.ConnectivityChecker
import control.CommunicationController
import control.LifecycleController
import control.ServerDataListener
import datasource.ActiveEndpoint
import datasource.DataBaseDataSource
import datasource.RoomDataBaseDataSource
import endpoint.EndpointUrl
import okhttp3.OkHttpClient.Builder as h0_2
import okhttp3.OkHttpClient as i0_2
import headers.VersionHeader
import http.CommunicationClient
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import lifecycle.ActivityTracker
import lifecycle.AppStartTracker
import lifecycle.LifecycleCallbacks
import logging.AgentLog
import metrics.BasicMetrics
import payload.RequestBuilder
import preferences.LocalPreferencesStore
import preferences.ServerConfigurationStore
import providers.NetworkMetricsProvider
import request.HeaderProvider
import rum.EventReporter
import app.oneagent.RumEventDispatcher
import app.enrichment.MetricsProviders
import serialization.Serializer
import serverdata.ServerDataCallback
import session.SessionHolder
import state.SessionState
import storage.AgentStorage
import time.TimeProvider
import timestamps.TimestampSupplier
import tracking.TrackingState
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope as b0_2
import kotlinx.coroutines.Dispatchers as o0_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Wires the agent's storage, communication, event reporting and lifecycle tracking together.
 */
class AgentCore(s: AgentConfiguration, b: ServerDataCallback?, gps: okhttp3.Call.Factory?, context: Context, eventListener: BasicMetrics) {
    /**
     * Runs on Dispatchers.IO and is shared by storage, the communication builder and the event
     * reporter; shutdown cancels it last.
     */
    val scope: e_2
    val storage: AgentStorage
    val connectivity: ConnectivityChecker
    /**
     * Built from the client, batcher, retention and server-data listener, and attached to the data
     * source's onStored hook.
     */
    val core: CommunicationManager
    val reporter: EventReporter
    val communication: CommunicationController
    val rumAction: RumEventDispatcher
    val lifeCycle: LifecycleController

    init {
        val dispatcher = o0_2.IO
        scope = kotlinx.coroutines.CoroutineScope(dispatcher)
        storage = AgentStorage(context, scope)
        connectivity = ConnectivityChecker(context)
        // This one data source is shared by the batcher, retention, reporter and RUM dispatcher.
        val dataSource = RoomDataBaseDataSource(storage.database.eventDao())

        // Creates the preferences data store of the storage delegate on first access
        val serverStoreDelegate = storage.dataStoreDelegate
        // Double-checked creation: the unlocked read returns an existing store, and the re-check
        // inside synchronized keeps two threads from both creating one.
        val serverStore = serverStoreDelegate.e ?: synchronized(serverStoreDelegate.d) {
            if (serverStoreDelegate.e == null) {
                val applicationContext = context.applicationContext
                val migrations = serverStoreDelegate.b.invoke(applicationContext) as List<*>
                val dataStoreScope = serverStoreDelegate.c
                // The file is produced later by this lambda from the delegate's a, not resolved
                // here.
                val produceFile = { applicationContext.preferencesDataStoreFile(serverStoreDelegate.a) }
                serverStoreDelegate.e = PreferenceDataStoreFactory.create(null, migrations as List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>>, dataStoreScope, produceFile)
            }
            serverStoreDelegate.e!!
        }
        val serverConfiguration = ServerConfigurationStore(serverStore)

        // Reads storage.dataStoreDelegate again, so the unlocked check finds the store created
        // just above and localStore is that same store.
        val localStoreDelegate = storage.dataStoreDelegate
        val localStore = localStoreDelegate.e ?: synchronized(localStoreDelegate.d) {
            if (localStoreDelegate.e == null) {
                val applicationContext = context.applicationContext
                val migrations = localStoreDelegate.b.invoke(applicationContext) as List<*>
                val dataStoreScope = localStoreDelegate.c
                val produceFile = { applicationContext.preferencesDataStoreFile(localStoreDelegate.a) }
                localStoreDelegate.e = PreferenceDataStoreFactory.create(null, migrations as List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>>, dataStoreScope, produceFile)
            }
            localStoreDelegate.e!!
        }
        val localPreferences = LocalPreferencesStore(localStore)

        // The as String casts here and below throw ClassCastException when the configuration
        // returns another type.
        val activeEndpoint = ActiveEndpoint(s.endpointUrl(), s.applicationId as String)
        val sessionHolder = SessionHolder()
        sessionHolder.session = SessionState(false)
        val timeProvider = s.timeProvider as TimeProvider
        val version = s.version as String
        val serverDataListener = ServerDataListener(b, serverConfiguration, sessionHolder)

        // Values stored in builder here are read back below with casts to build the client,
        // retention, batcher and manager.
        val builder = android.support.v4.media.e_2()
        builder.b = gps
        builder.c = timeProvider
        builder.a = version
        builder.d = dataSource
        builder.e = activeEndpoint
        builder.f = serverDataListener
        builder.g = scope
        builder.h = connectivity

        // Uses the caller's call factory when given; otherwise builds an OkHttpClient with a 10 s
        // connect and 15 s read and write timeouts.
        val callFactory = gps ?: run {
            val clientBuilder = h0_2()
            clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
            clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(15L, TimeUnit.SECONDS)
            clientBuilder.build()
        }

        // The same version string goes into this header and into HeaderProvider.
        val versionHeader = VersionHeader()
        versionHeader.version = builder.a as String
        val client = CommunicationClient(
            callFactory,
            versionHeader,
            HeaderProvider(builder.a as String, TimestampSupplier(builder.c as TimeProvider, 0)),
            RequestBuilder(EndpointUrl((builder.e as ActiveEndpoint).url), Serializer()),
            builder.h as ConnectivityChecker
        )
        val retention = DataRetention(builder.d as DataBaseDataSource, builder.c as TimeProvider)
        // Byte size of the JSON envelope around a batch of events
        val envelopeSize = """{"data_version":${1},"data":{"events":[""".toByteArray().size + "]}}".toByteArray().size
        val batcher = EventBatcher(
            builder.e as ActiveEndpoint,
            builder.d as DataBaseDataSource,
            envelopeSize,
            builder.c as TimeProvider
        )
        core = CommunicationManager(client, dispatcher, batcher, retention, builder.f as ServerDataListener, builder.g as b0_2)
        // Hooked up only after core is assigned, because the method reference needs the finished
        // manager.
        dataSource.onStored = core::eventStored

        val networkMetrics = NetworkMetricsProvider(this, 20)
        // One provider, holding eventListener and the network metrics, feeds the RUM dispatcher
        // and both trackers.
        val provider = MetricsProviders()
        provider.a = eventListener
        provider.b = networkMetrics

        reporter = EventReporter(core, dataSource, serverConfiguration, localPreferences, activeEndpoint, scope)
        communication = CommunicationController(core)
        // Gets the same sessionHolder as the server-data listener, so both see one session.
        rumAction = RumEventDispatcher(s, dataSource, provider, Serializer(), serverConfiguration, sessionHolder)

        val trackerTimeProvider = s.timeProvider as TimeProvider
        // context must be an Application instance; any other Context fails this cast.
        val application = context as Application
        val activityTracker = ActivityTracker(trackerTimeProvider, rumAction, provider)
        val trackingState = TrackingState()
        val trackerCallback = TrackerCallback(activityTracker, 3)
        val appStartTracker = AppStartTracker(trackerTimeProvider, trackingState, rumAction, provider, trackerCallback)
        lifeCycle = LifecycleController(LifecycleCallbacks(appStartTracker, activityTracker, application))
    }

    companion object {
        /**
         * Set outside this class; shutdown leaves it as is.
         */
        @JvmField
        var instance: AgentCore? = null

        /**
         * Blocks the caller until communication has stopped, then closes the database and cancels
         * the agent scope.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun shutdown(agent: AgentCore) {
            val manager = agent.core
            // The communication shutdown task is handed to the manager's own scope and dispatcher
            // and finishes before storage is closed.
            val shutdownJob = manager.externalScope.launch(manager.dispatcher, block = ShutdownTask(manager, null))
            // runBlocking parks the calling thread until the shutdown task finishes, so storage is
            // closed only after communication has stopped.
            runBlocking { shutdownJob.join() }
            AgentLog.debug("dtxCommunication", "terminated agent communication")
            val storage = agent.storage
            AgentLog.debug("dtxStorage", "close DB connection")
            val database = storage.database
            // Skipped when database.a is null or not open.
            if (database.a?.isOpen == true) {
                // The write lock is held while closing and released in finally even if closing
                // throws.
                val lock: Lock = database.i.writeLock()
                lock.lock()
                try {
                    database.e.d()
                    database.i().close()
                } finally {
                    lock.unlock()
                }
            }
            // Cancelled last, after the shutdown job has been joined and the database closed.
            agent.scope.cancel()
        }
    }
}
