package com.gm.guardian.receiver

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import app.start.waitFor
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/**
 * J23: home registers the family's saved places with the phone's geofencing. A geofence broadcast, as Play services delivers it to the manifest's
 * GeofenceBroadcastReceiver, posts the arrival or departure at the saved location to the family's
 * saved-location events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class SavedLocationGeofenceTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    private fun geofenceBroadcast(transition: Int, vararg ids: String): Intent {
        val fences = ArrayList<ByteArray>()
        ids.forEach {
            val fence = Geofence.Builder().setRequestId(it).setCircularRegion(42.33, -83.05, 150f)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).build()
            fences.add(SafeParcelableSerializer.serializeToBytes(fence as SafeParcelable))
        }
        return Intent(family.application, GeofenceBroadcastReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
            .putExtra("com.google.android.location.intent.extra.triggering_location",
                Location("fused").apply { latitude = 42.3301; longitude = -83.0502 })
    }

    private fun deliver(intent: Intent) {
        family.application.sendBroadcast(intent)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    private fun postedEventTypes(count: Int): List<Any?> {
        val path = "${SignedInFamily.API}/groups/7/saved-locations/1/events"
        val end = System.currentTimeMillis() + 5000
        while (((family.backend.dispatcher.get(path) as List<*>?)?.size ?: 0) < count && System.currentTimeMillis() < end) Thread.sleep(20)
        return (family.backend.dispatcher.get(path) as List<*>? ?: emptyList<Any>()).map { (it as Map<*, *>)["type"] }
    }

    /** Home's load registers the family's saved places with the phone's geofencing: the phone arriving at School posts the arrival. */
    @Test
    fun homesLoadRegistersTheSavedPlacesSoTheirArrivalIsPosted() {
        val home = family.home(family.startApp())
        waitFor { home.viewModel.savedLocations.value } // School is on home's map
        val device = Shadows.shadowOf(family.application.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.33; longitude = -83.05; time = System.currentTimeMillis() })
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ENTERED"), postedEventTypes(1))
    }

    @Test
    fun arrivalAndDepartureArePostedAsSavedLocationEvents() {
        deliver(geofenceBroadcast(Geofence.GEOFENCE_TRANSITION_ENTER, "1"))
        assertEquals(listOf("ENTERED"), postedEventTypes(1))
        deliver(geofenceBroadcast(Geofence.GEOFENCE_TRANSITION_EXIT, "1"))
        assertEquals(listOf("ENTERED", "EXITED"), postedEventTypes(2))
    }

    @Test
    fun dwellAndErrorBroadcastsPostNothing() {
        deliver(geofenceBroadcast(Geofence.GEOFENCE_TRANSITION_DWELL, "1"))
        deliver(geofenceBroadcast(Geofence.GEOFENCE_TRANSITION_ENTER, "1").putExtra("gms_error_code", 1000))
        assertFalse(family.awaitRequest("POST groups/7/saved-locations/1/events", 500))
    }
}
