package app.home

import android.location.Address
import android.location.Location
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import adviser.isTargetedTo
import app.binding2.CallSheetBinding
import app.binding2.HomeScreenBinding
import app.binding2.RoadsideHomeBinding
import app.start.allViews
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.realtime.model.RoadsideRealtimeData
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.ui.call.CallActivity
import app.start.waitFor
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.ui.savedLocations.savedLocationDetails.SavedLocationDetailsFragment
import com.google.android.gms.maps.MapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.onstar.guardian.R
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

/**
 * J21: an onboarded, signed-in start opens home, which loads the family, each member's latest
 * device snapshot and the family's saved places and puts them on its map; a member tapped on the
 * map (a tap on the dot the map draws) shows the member sheet with their name and address, whose directions and call
 * open the maps app and the dialler, and is asked for a fresh location. J23: a saved place
 * tapped on the map opens its sheet, whose details button opens the saved-location details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FullScreenIntentAllowed::class], qualifiers = "w411dp-h891dp-xxhdpi")
class HomeDataTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    private val luisSnapshot = mapOf(
        "publisherID" to "g-luis", "phoneBatteryLevel" to 15, "isPrivacyOn" to false,
        "location" to mapOf("latitude" to 42.34, "longitude" to -83.06, "gpsAccuracy" to 5.0,
            "altitude" to 180.0, "timestamp" to 1_700_000_000L, "address" to "Detroit"),
        "detectedActivityType" to "STILL", "device" to mapOf("isCharging" to false),
        "safetyServicesStatus" to "ACTIVE", "inServiceArea" to true, "timestamp" to 1_700_000_000L)

    private fun startHome(): Pair<MainActivity, HomeFragment> {
        family.backend.dispatcher.put("${SignedInFamily.API}/groups/7/device-snapshots", listOf(luisSnapshot))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(R.id.nav_fragment_home, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        return activity to family.home(activity)
    }

    @Test
    fun startOpensHomeWithTheFamilyTheirSnapshotsAndSavedPlaces() {
        val (_, home) = startHome()
        val school = waitFor { home.locationMarkers["1"] }
        assertEquals(listOf("g-ana", "g-luis"), home.viewModel.groupState.value!!.members.map { it.userGuid })
        assertEquals("School", school.title)
    }

    @Test
    fun homeViewModelLoadsTheMembersSnapshots() {
        family.backend.dispatcher.put("${SignedInFamily.API}/groups/7/device-snapshots", listOf(luisSnapshot))
        val factory = family.component.viewModelFactoryProvider.get() as ViewModelProvider.Factory
        val home = factory.create(HomeViewModel::class.java)
        home.realtimeDataProcessor.addListener(home) // as HomeFragment.onResume does
        runBlocking { home.loadHomeData() }
        idle()
        assertEquals(15, home.memberLocations.value!!.getValue("g-luis").batteryPercent)
    }

    @Test
    fun aTappedMemberShowsTheMemberSheetWithTheirNameAndAddressAndIsAskedForTheirLocation() {
        val shared = family.shareChannel()
        val (activity, home) = startHome()
        val luis = waitFor { home.memberMarkers["g-luis"] }
        (home.viewModel.realtimeMessenger as AblyRealtimeMessenger).connect(family.repository, "g-ana")
        Shadows.shadowOf((home.viewModel.geocoder as AddressGeocoder).geocoder)
            .setFromLocation(listOf(Address(Locale.US).apply { subThoroughfare = "12"; thoroughfare = "Main St" }))
        // The map draws Luis's dot where its projection puts him; a tap there is a marker click.
        val mapView = allViews(home.requireView()).single { it is MapView }
        val dot = home.map.projection.toScreenLocation(luis.position)
        val drawn = Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888).also { mapView.draw(Canvas(it)) }
        assertEquals(Color.rgb(0x14, 0x21, 0x3D), drawn.getPixel(dot.x, dot.y))
        val time = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, dot.x.toFloat(), dot.y.toFloat(), 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, dot.x.toFloat(), dot.y.toFloat(), 0))
        val sheet = (home.dataBinding as HomeScreenBinding).memberSheet
        waitFor { sheet.footerText.text.toString().takeIf { it == "Luis Lopez" } }
        assertEquals("12 Main St", sheet.label3.text.toString())
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.memberDetailsBottomSheetBehavior.state)
        // Its Directions opens the maps app at his address, its Call dials him.
        sheet.streetButton.performClick()
        idle()
        assertEquals("geo:0,0?q=12%20Main%20St", Shadows.shadowOf(activity).nextStartedActivity.dataString)
        sheet.autoButton.performClick()
        idle()
        assertEquals("tel:+13135550199", Shadows.shadowOf(activity).nextStartedActivity.dataString)
        waitFor {
            AblyRealtime(ClientOptions()).channels.get(shared).history(null).items()
                .map { MessageDataProto.MessageData.parseFrom(it.data as ByteArray) }
                .firstOrNull { it.hasCommandRequest() && it.commandRequest.isTargetedTo("g-luis") }
        }
    }

    /** J28: home joins the family's realtime channel, and Luis's phone publishing a new place and battery moves his dot. */
    @Test
    fun aMembersPublishedLocationMovesTheirDot() {
        val shared = family.shareChannel()
        val (_, home) = startHome()
        val luis = waitFor { home.memberMarkers["g-luis"] }
        waitFor { (home.viewModel.realtimeMessenger as AblyRealtimeMessenger).subscribedChannels.takeIf { shared in it } }
        val data = MessageDataProto.MessageData.newBuilder().setEvent(MessageDataProto.EventType.DATA).setTimestamp(1_700_000_600)
            .setPublisherId("g-luis").setPhoneBatteryLevel(23)
            .setLocationData(MessageDataProto.LocationData.newBuilder().setLatitude(42.3297).setLongitude(-83.0455)).build()
        AblyRealtime(ClientOptions()).channels.get(shared).publish("1", data.toByteArray())
        waitFor { luis.position.takeIf { it.latitude == 42.3297 } }
        assertEquals(23, home.viewModel.memberLocations.value!!.getValue("g-luis").batteryPercent)
    }

    /** Two tows' realtime updates in a row: home keeps both, and each fetches its own roadside session. */
    @Test
    fun eachTowsRealtimeUpdateIsKeptAndFetchesItsSession() {
        val (_, home) = startHome()
        for ((guid, session) in listOf("g-ana" to 41L, "g-luis" to 42L)) home.viewModel.onRoadsideDataUpdated(guid,
            RoadsideRealtimeData(1_700_000_000L, session, guid, "Sam", "Ace Towing", null, null, MessageDataProto.RoadsideStatus.ENROUTE))
        idle()
        assertEquals(setOf("g-ana", "g-luis"), home.viewModel.roadsideHummingbirdStates.value!!.keys)
        assertTrue(family.awaitRequest("GET roadside/sessions/41") && family.awaitRequest("GET roadside/sessions/42"))
    }

    @Test
    fun aTappedSavedPlaceOpensItsDetails() {
        val (activity, home) = startHome()
        val school = waitFor { home.locationMarkers["1"] }
        // The device's own fix (no fused location runtime here).
        home.viewModel.lastLocationState.value = Location("gps").apply { latitude = 42.3; longitude = -83.0 }
        home.map.markerClickListener!!.onMarkerClick(school)
        idle()
        val sheet = (home.dataBinding as HomeScreenBinding).locationSheet
        assertEquals("School", sheet.titleText.text.toString())
        sheet.firstButton.performClick()
        idle()
        assertEquals(R.id.nav_fragment_saved_location_details,
            Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        val details = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SavedLocationDetailsFragment
        assertEquals("School", details.dataBinding.nameInput.text.toString())
        assertEquals("1 Main St", details.dataBinding.statusText.text.toString())
    }

    /** The words a view shows: its own text and that of the text views inside it. */
    private fun words(view: View) = allViews(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Home's floating buttons show an icon each; the roadside card, call and SOS buttons and the call sheet's rows show their word. */
    @Test
    fun theCallButtonOpensTheCallSheetWhoseEmergencyRowStartsTheAdviserCall() {
        val (activity, home) = startHome()
        val screen = home.dataBinding as HomeScreenBinding
        listOf(screen.accountMenuButton, screen.mapButton, screen.ixraRoButton, screen.notificationsButton, screen.santaTrackerButton)
            .filter { it.isShown }.forEach { assertTrue(it.drawable != null && it.width > 0) }
        val card = screen.callForAssistance as RoadsideHomeBinding
        for ((control, word) in listOf(card.container to "Roadside", card.secondaryView to "Call an Advisor", card.sosButton to "SOS")) {
            assertTrue(control.width > 0 && control.height > 0)
            assertEquals(listOf(word), words(control))
        }
        card.secondaryView.performClick()
        idle()
        assertTrue(home.callSheetDialog.isShowing)
        val sheet = allViews(home.callSheetDialog.window!!.decorView).firstNotNullOf { it.getTag(R.id.dataBinding) as? CallSheetBinding }
        assertEquals(listOf("Emergency", "Account", "App support", "Cancel"),
            listOf(sheet.emergencyRow, sheet.accountRow, sheet.appRow, sheet.accountContainer).flatMap(::words))
        sheet.emergencyRow.performClick()
        idle()
        val started = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(CallActivity::class.java.name, started.component!!.className)
        assertEquals(CallType.SOS, started.getSerializableExtra("CALL_TYPE_KEY"))
        assertFalse(home.callSheetDialog.isShowing)
    }

    /** J25 from home: the roadside card offers a new request, and taking it opens the roadside flow. */
    @Test
    fun theRoadsideCardOffersARequestThatOpensTheRoadsideFlow() {
        val (activity, home) = startHome()
        ((home.dataBinding as HomeScreenBinding).callForAssistance as RoadsideHomeBinding).container.performClick()
        idle()
        // Looked up among the shown dialogs: another test's app, still running, may show one after it.
        org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { allViews(it.window!!.decorView) }
            .first { it is TextView && it.text.toString() == "Need assistance" }.performClick()
        idle()
        val shown = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination
        assertTrue(generateSequence(shown) { it.parent }.any { it.id == R.id.nav_roadside })
    }
}
