package com.gm.guardian.receiver

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.GuardianBackendServer
import callstate.CallSessionState
import com.gallevo.sdk.GallevoVehicleType
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.service.ActiveCallService
import com.gm.guardian.service.GuardianTripService
import drive.data.AccidentEvent
import drive.data.DriveStartInfo
import drive.data.LocationPoint
import app.home.SignedInFamily
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import app.start.HostKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.gm.guardian.model.MessageDataProto
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J29: the drive SDK's accident broadcast reaches the app's receiver, which hands it to the trip
 * service; a confirmed crash places the automatic (MCR) call at the backend and starts the call.
 */
@RunWith(RobolectricTestRunner::class)
class CrashCallTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(app).papiUrl = backend.url()
        CallSessionState.callStatus.value = null
        CallSessionState.callType.value = null
    }

    @After
    fun stop() {
        backend.shutdown()
    }

    private fun accident(count: Int, callbackKey: Int): Intent {
        val event = AccidentEvent().apply {
            driveId = "drive-7"; timestamp = 1_700_000_000_000; note = "n"; this.count = count
            vehicleType = GallevoVehicleType.CAR
        }
        return Intent("com.gallevo.sdk.accident").putExtra("data", event).putExtra("accident_callback_key", callbackKey)
    }

    /** Runs the trip service on what the receiver started, until [done] holds (10 s at most). */
    private fun runTripService(done: () -> Boolean): Intent {
        val started = shadowOf(app).nextStartedService
        assertEquals(GuardianTripService::class.java.name, started.component!!.className)
        Robolectric.buildService(GuardianTripService::class.java, started).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // What the service posted to the main thread before starting the next service is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        return started
    }

    @Test
    fun confirmedAccidentPlacesTheCrashCall() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.RECORD_AUDIO
        )

        GuardianGallevoBroadcastReceiver().onReceive(app, accident(80, 2))
        val started = runTripService { shadowOf(app).peekNextStartedService() != null }

        assertEquals("updateTripData", started.action)
        val call = backend.dispatcher.received.first { it.path!!.endsWith("/calls") }
        assertTrue(call.body.readUtf8().contains("\"type\":\"MCR\""))
        assertEquals(CallType.MCR, CallSessionState.callType.value)
        assertEquals(ActiveCallService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun driveStartIsPublishedToTheFamilyOnRealtime() {
        val family = SignedInFamily()
        try {
            val shared = family.shareChannel()
            val start = DriveStartInfo().apply {
                driveId = "drive-8"; startLocation = LocationPoint(42.33, -83.05)
            }
            val intent = Intent(app, GuardianTripService::class.java).setAction("actionDriveStart")
                .putExtra("DriveStartInfo", start)
            Robolectric.buildService(GuardianTripService::class.java, intent).create().startCommand(0, 1)

            val end = System.currentTimeMillis() + 10_000
            var starts = emptyList<MessageDataProto.LocationData>()
            while (starts.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                starts = listOf(shared, "$shared-h").flatMap { AblyRealtime(ClientOptions()).channels.get(it).history(null).items().toList() }
                    .map { MessageDataProto.MessageData.parseFrom(it.data as ByteArray) }
                    .filter { it.hasLocationData() && it.locationData.tripEvent == MessageDataProto.TripEvent.START }
                    .map { it.locationData }
            }
            assertEquals(42.33, starts.first().latitude, 1e-9)
        } finally {
            family.backend.shutdown()
        }
    }

    @Test
    fun accidentWithoutLocationPermissionIsDropped() {
        GuardianGallevoBroadcastReceiver().onReceive(app, accident(80, 2))

        assertNull(shadowOf(app).nextStartedService)
    }
}
