package app.home

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

/**
 * J21: the home map's data as HomeFragment's view model loads it through the app's graph: the
 * family, each member's latest device snapshot and the family's saved places.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDataTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    @Test
    fun homeLoadsTheFamilyTheirSnapshotsAndSavedPlaces() {
        family.backend.dispatcher.put("${SignedInFamily.API}/groups/7/device-snapshots", listOf(mapOf(
            "publisherID" to "g-luis", "phoneBatteryLevel" to 15, "isPrivacyOn" to false,
            "location" to mapOf("latitude" to 42.33, "longitude" to -83.05, "gpsAccuracy" to 5.0,
                "altitude" to 180.0, "timestamp" to 1_700_000_000L, "address" to "Detroit"),
            "detectedActivityType" to "STILL", "device" to mapOf("isCharging" to false),
            "safetyServicesStatus" to "ACTIVE", "inServiceArea" to true, "timestamp" to 1_700_000_000L)))
        val factory = family.component.viewModelFactoryProvider.get() as ViewModelProvider.Factory
        val home = factory.create(HomeViewModel::class.java)
        home.realtimeDataProcessor.addListener(home) // as HomeFragment.onResume does
        runBlocking { home.loadHomeData() }
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("g-ana", "g-luis"), home.groupState.value!!.members.map { it.userGuid })
        assertEquals(listOf("School"), home.savedLocations.value!!.map { it.name })
        assertEquals(15, home.memberLocations.value!!.getValue("g-luis").batteryPercent)
    }
}
