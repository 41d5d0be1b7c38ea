package app.oneagent

import android.app.Activity
import apm.okhttp.ApmOkhttpInterceptor
import app.auth2.NetworkLogInterceptorHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import sessions.Session
import androidx.datastore.preferences.core.edit
import app.agent.AgentCore
import app.start.waitFor
import backend.GuardianBackendServer
import app.communication.CommunicationStatus
import app.config4.ConfigKeys
import app.config4.ConfigRepository
import app.config4.EndpointStore
import app.config4.readEndPoint
import app.events3.EventPayload
import app.flags.DisabledState
import datastore.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.LocalPreferencesStore
import stubs.sdkserver.SdkServer

/** The APM agent started by the Application: the app start's RUM event reaches the agent's event store. */
@RunWith(RobolectricTestRunner::class)
class AgentStartTest {
    // Robolectric has run GuardianApplication.onCreate, which started the agent.
    private val agent = AgentCore.instance!!

    private fun storedEvents(count: Int = 1): List<JSONObject> {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            agent.storage.database.open().rawQuery("SELECT event FROM events ORDER BY id", null).use { c ->
                val events = generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
                if (events.size >= count) return events
            }
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun theColdStartOfTheFirstActivityIsStoredAsAnEnrichedRumEvent() {
        Robolectric.buildActivity(Activity::class.java).setup()

        val event = storedEvents().single()
        assertTrue(event.getBoolean("is_appstart"))
        assertEquals("cold", event.getString("appstart.type"))
        assertEquals(0L, event.getLong("appstart.android.application.on_create_start"))
        assertTrue(event.has("appstart.android.activity.on_start_end"))
        assertTrue(event.has("dt.rum.sid"))
    }

    @Test
    fun anActivityStartedAfterTheAppWentToTheBackgroundIsAWarmStart() {
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        Robolectric.buildActivity(Activity::class.java).setup()

        assertEquals(listOf("cold", "warm"), storedEvents(2).map { it.getString("appstart.type") })
    }

    @Test
    fun theStartJobResetsDataOfAnotherEndpointAndStartsTheCommunicationDisabled() = runBlocking {
        // The Application's own start job has run once it has installed the communication session.
        while (agent.core.session == null) Thread.sleep(20)
        val store = agent.storage.dataStoreDelegate.e!!
        val endpoints = EndpointStore(DataStore(store))
        store.edit { it[ConfigKeys.revisionKey] = 7 }
        val deps = OneAgentDeps(endpoints, EventPayload("http://localhost:8089/other", "other-app"),
            ConfigRepository(DataStore(store)), LocalPreferencesStore(store), agent.core)

        StartOneAgentJob(deps, null).run()

        assertEquals(EventPayload("http://localhost:8089/other", "other-app"), endpoints.readEndPoint(store.data.first()))
        assertNull(store.data.first()[ConfigKeys.revisionKey])
        assertSame(DisabledState, agent.core.session!!.state.agentState)
        assertEquals(CommunicationStatus.READY, waitFor { agent.core.session!!.status.takeIf { it == CommunicationStatus.READY } })
    }

    @Test
    fun onceTheCommunicationIsReadyTheStartEventGoesToTheBeaconAndLeavesTheStore() {
        // The beacon URL (apm_beacon_url) is this machine's port 8089, where the backend stand-in
        // hands the beacon to SdkServer.
        val beacon = GuardianBackendServer().start(8089)
        try {
            SdkServer.clear()
            waitFor { agent.core.session?.status }
            Robolectric.buildActivity(Activity::class.java).setup()

            val sent = waitFor { SdkServer.received("apm", "/mbeacon").firstOrNull() }
            assertEquals(1, sent.body.getInt("data_version"))
            val event = sent.body.getJSONObject("data").getJSONArray("events").getJSONObject(0)
            assertEquals("cold", event.getString("appstart.type"))
            assertEquals("1.0", sent.headers["X-Agent-Version"])
            waitFor { storedEvents(0).takeIf { it.isEmpty() } }
        } finally {
            beacon.shutdown()
        }
    }

    @Test
    fun aCallOfTheAppsHttpClientsIsLoggedAndItsPeekedBodyStillReachesTheCaller() {
        MockWebServer().use { server ->
            // The APM's remote settings turn GraphQL capture on.
            app.tracing.AppStateMonitor.getApmPreferences()!!.preferences.edit().putBoolean("NETWORK_GRAPHQL_ENABLED", true).commit()
            server.enqueue(MockResponse().setBody("{\"errors\":[{}]}").addHeader("Content-Type", "application/json"))
            var log: Session? = null
            var call: okhttp3.Call? = null
            val client = OkHttpClient.Builder()
                .addInterceptor(NetworkLogInterceptorHolder.interceptor)
                .addInterceptor { chain ->
                    val logs = ApmOkhttpInterceptor.taskHandler().aPMNetworkLogs as Map<*, *>
                    call = chain.call()
                    log = (logs[call] as networklog2.NetworkLogHolder).networkLog as Session
                    chain.proceed(chain.request())
                }
                .build()
            val request = Request.Builder().url(server.url("/graphql"))
                .header("x-apollo-operation-name", "FamilyMembers")
                .post("{\"query\":1}".toRequestBody("application/json".toMediaType())).build()

            val body = client.newCall(request).execute().use { it.body!!.string() }

            assertEquals("{\"errors\":[{}]}", body)
            val ended = log!!
            assertTrue(ended.isCompleted)
            assertEquals("POST", ended.method)
            assertEquals(200, ended.responseCode)
            assertEquals("{\"query\":1}", ended.requestBody)
            assertEquals(body, ended.responseBody)
            assertEquals("FamilyMembers", ended.graphQlQueryName)
            assertEquals("GraphQLError", ended.serverSideErrorMessage)
            assertNull((ApmOkhttpInterceptor.taskHandler().aPMNetworkLogs as Map<*, *>)[call])
        }
    }
}
