package com.gallevo.sdk.core

import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.roadside.AppUtil
import app.roadside.setupGallevo
import app.start.HostKeyStore
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.receiver.GeofenceReceiver
import com.gallevo.sdk.services.TripService
import com.gallevo.sdk.utilities.GallevoContentProvider
import com.gm.guardian.GuardianApplication
import com.gm.guardian.common.notification.GuardianGallevoNotificationProvider
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver
import drive.data.StatusResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J33: the drive SDK as the app sets it up. Setup refuses here (the app's SDK key is empty and none
 * is made; under Robolectric the Play services check, which comes first, already refuses), so the
 * drive test begins behind that check: with what setup stores once it has passed (the app's
 * receiver class and the internal setup flag), location fixes go through the SDK's own data-point
 * receiver into its state machine.
 */
@RunWith(RobolectricTestRunner::class)
class DriveDetectionTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()

    @Before
    fun installKeyStore() {
        HostKeyStore.install()
        // The device creates the manifest's content providers before the application; the SDK
        // keeps its application context from its provider.
        Robolectric.setupContentProvider(GallevoContentProvider::class.java, "com.onstar.guardian.gallevo")
    }

    /** Waits (10 s at most) for [done], letting the main looper deliver the app's broadcasts. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun setupWithoutSdkKeyIsRefused() {
        val result = arrayOfNulls<StatusResult>(1)

        AppUtil.setupGallevo(app, "driver-1", { result[0] = it }, "CAR")

        waitFor { result[0] != null }
        assertFalse(result[0]!!.isSuccess())
        assertFalse(SdkPreferences.getInstance(app).isSdkSetupInternally())
    }

    /**
     * Fixes at driving speed, handed to the SDK's own data-point receiver, take its state machine
     * from MAYBE_IN_DRIVE to IN_DRIVE, which opens the drive's trip session. Announcing the drive
     * then needs the trip-detection settings of the SDK's server configuration, which only a setup
     * with a key receives, so the run stops there (a NullPointerException on that missing config).
     */
    @Test
    fun fastFixesMoveTheStateMachineIntoADrive() {
        val preferences = SdkPreferences.getInstance(app)
        preferences.setBroadcastReceiverClass(GuardianGallevoBroadcastReceiver::class.java)
        preferences.setSdkSetupInternally(true)
        val sdk = GallevoImpl.getOrCreateInstance(app)!!
        sdk.startTracking(app, 0)
        sdk.updateDriveState(DriveState.MAYBE_IN_DRIVE, null, ActivityChange(DriveStartSource.Auto))
        val manager = sdk.getTripManager()!!
        val stateMachine = manager.tripStateMachine!!
        fun fix(i: Int, speed: Double) = Intent("com.gallevo.sdk.GPS").putExtra(
            "DATA_POINT_EXTRA_KEY",
            GPS.Builder().setTimestamp(System.currentTimeMillis() + i * 1000L).setLatitude(42.33 + i * 0.0002)
                .setLongitude(-83.05).setHorizontalAccuracy(5.0).setRawSpeed(speed).setEstimatedSpeed(speed).build()
        )

        manager.dataPointReceiver!!.onHandleIntent(app, fix(0, 0.5))
        manager.dataPointReceiver!!.onHandleIntent(app, fix(1, 12.0))
        manager.dataPointReceiver!!.onHandleIntent(app, fix(2, 12.0))
        assertEquals(DriveState.MAYBE_IN_DRIVE, stateMachine.currentState.tripContext.listener)
        val stopped = runCatching { manager.dataPointReceiver!!.onHandleIntent(app, fix(3, 12.0)) }

        assertEquals(DriveState.IN_DRIVE, stateMachine.currentState.tripContext.listener)
        assertTrue(manager.activeTrip != null)
        assertTrue(stopped.exceptionOrNull() is NullPointerException)
        assertEquals(null, preferences.sdkConfig)
        sdk.clearState()
        preferences.setSdkSetupInternally(false)
        GallevoImpl.getOrCreateInstance(app)
    }

    /** A trip that ended by walking leaves the drive's next trip not walking. */
    @Test
    fun nextTripDoesNotStartWalking() {
        val preferences = SdkPreferences.getInstance(app)
        preferences.setBroadcastReceiverClass(GuardianGallevoBroadcastReceiver::class.java)
        preferences.setSdkSetupInternally(true)
        val sdk = GallevoImpl.getOrCreateInstance(app)!!
        sdk.startTracking(app, 0)
        sdk.updateDriveState(DriveState.MAYBE_IN_DRIVE, null, ActivityChange(DriveStartSource.Auto))
        val processor = sdk.getTripManager()!!.tripDetector!!
        if (processor.isTripActive) processor.endTrip(1L, null, TripEndReason.ManualStop)

        processor.startTrip(2L, DriveStartSource.Manual, null, false, false, false)
        processor.setWalking(true)
        processor.endTrip(3L, null, TripEndReason.WalkingDetector)
        processor.startTrip(4L, DriveStartSource.Manual, null, false, false, false)

        assertFalse(processor.isWalking)
        sdk.clearState()
        preferences.setSdkSetupInternally(false)
        GallevoImpl.getOrCreateInstance(app)
    }

    /**
     * J34: a geofence exit outside a drive, handed to the SDK's own geofence receiver (behind the
     * base receiver's setup check), starts a potential trip: the SDK's trip service is started and
     * the state machine enters MAYBE_IN_DRIVE.
     */
    @Test
    fun geofenceExitStartsAPotentialTrip() {
        val preferences = SdkPreferences.getInstance(app)
        preferences.setNotificationProviderClass(GuardianGallevoNotificationProvider::class.java)
        preferences.setSdkSetupInternally(true)
        val sdk = GallevoImpl.getOrCreateInstance(app)!!
        sdk.startUp()
        val exit = Intent()
            .putExtra("com.google.android.location.intent.extra.transition", 2)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList<ByteArray>())
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("gps").apply {
                latitude = 42.33; longitude = -83.05; accuracy = 10f; speed = 8f; time = System.currentTimeMillis()
            })

        GeofenceReceiver().handleIntent(app, exit)
        waitFor { sdk.getTripManager()?.tripStateMachine?.started == true }

        assertEquals(DriveState.MAYBE_IN_DRIVE, sdk.getTripManager()!!.tripStateMachine!!.currentState.tripContext.listener)
        assertEquals(TripService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The trip samples motion five times a second onto the SDK thread, which goes on running the SDK's work.
        Thread.sleep(1_000)
        val ran = CountDownLatch(1)
        ZdThreads.postMessage { ran.countDown() }
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        sdk.clearState()
        preferences.setSdkSetupInternally(false)
        GallevoImpl.getOrCreateInstance(app)
    }
}
