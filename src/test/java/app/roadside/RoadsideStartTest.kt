package app.roadside

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import app.start.allViews
import app.roadside.vehicleinfo.VehicleInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSessionStatus
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import app.roadside.vehicleinfo.YearsEvent
import roadside.GroupSize
import com.gm.guardian.ui.MainActivity
import dialog.ClickAction
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * J25: roadside assistance starts at nav_roadside. The splash loads the user's vehicles; with no
 * location fix (no Play services here) a session cannot be created, so the adviser prompt for
 * creating a roadside account is offered instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class RoadsideStartTest {

    // Before the profile is loaded the splash starts the session (SplashFragment.onViewCreated).
    private val family = SignedInFamily(profileLoaded = false)

    @After
    fun stop() = family.backend.shutdown()

    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<String> = allViews(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun splashLoadsTheVehiclesAndOffersTheAdviserWithoutALocation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.nav_roadside)
        idle()
        assertEquals(R.id.nav_fragment_roadside_splash, nav.currentDestination!!.id)
        assertTrue(family.awaitRequest("GET vehicles"))
        val end = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // Without a roadside account number the prompt names the family's group id.
        val accountLine = activity.getString(R.string.roadside_create_account_callAdvisorPrompt_accountId, "7")
        assertTrue(shown.toString(), shown.any { accountLine in it })
        assertTrue(family.requests().none { it.startsWith("POST roadside/sessions") })
    }

    /**
     * An open session (the home screen's "view request" passes its id and VIEW): the splash reads
     * the session and opens the rescue status, whose tracker loads the provider's tracking info.
     */
    @Test
    fun anOpenSessionOpensTheRescueStatusWithItsTracking() {
        val api = SignedInFamily.API
        family.backend.dispatcher.put("$api/roadside/sessions/41", mapOf("groupId" to 7, "id" to 41,
            "location" to mapOf("latitude" to 42.33, "longitude" to -83.05, "addressLine1" to "1 Main St"),
            "service" to mapOf("type" to "TIRE", "status" to "ENROUTE", "tireToReplace" to "FRONT_LEFT"),
            "vehicle" to mapOf("color" to "BLUE", "make" to "Chevrolet", "model" to "Bolt", "year" to 2022),
            "status" to "ACTIVE"))
        family.backend.dispatcher.put("$api/roadside/sessions/41/service-tracking-info", mapOf(
            "status" to "ENROUTE", "etaTime" to System.currentTimeMillis() + 600_000,
            "company" to mapOf("name" to "Ace Towing", "phone" to "+15555550111"),
            "technician" to mapOf("name" to "Sam", "phone" to "+15555550112")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The tracker names the account number of the signed-in profile.
        kotlinx.coroutines.runBlocking { family.repository.fetchUserProfile(true, 1) }
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.nav_roadside, bundleOf("roadside-splash-session-id" to 41L,
            "roadside-splash-session-action" to ClickAction.VIEW))
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end && "Ace Towing" !in texts(activity.window.decorView)) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(family.requests().toString(), "GET roadside/sessions/41" in family.requests())
        assertTrue(nav.currentDestination.toString(), "GET roadside/sessions/41/service-tracking-info" in family.requests())
        assertEquals(R.id.nav_fragment_rescue_status, nav.currentDestination!!.id)
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Ace Towing" in shown && "Sam" in shown)
        // Cancel on the tracker, then the dialog's destructive button: the session is cancelled.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val tracker = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .getTag(R.id.dataBinding) as app.binding2.RescueTrackerBinding2
        tracker.cancelButton.performClick()
        idle()
        val cancel = activity.getString(R.string.roadside_tracking_cancelDialog_destructiveButton)
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, cancel, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        idle()
        assertTrue(family.awaitRequest("POST roadside/sessions/41/cancel"))
        // The cancelled session's dialog shows (and no later test sees it come in).
        val cancelled = activity.getString(R.string.roadside_tracking_canceledDialog_title)
        val until = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < until && cancelled !in texts(ShadowDialog.getLatestDialog().window!!.decorView)) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(cancelled in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    /**
     * The vehicle-info screen (where the wheel count and vehicle pickers lead): it fetches the years,
     * binds the vehicle being entered row by row, and its year row opens the year picker; a picked
     * year fetches that year's makes and starts the vehicle over from it.
     */
    @Test
    fun theVehicleInfoScreenBindsTheVehicleAndOffersTheYears() {
        family.backend.dispatcher.put("${SignedInFamily.API}/roadside/vehicles/types", listOf("2022", "2021"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Into the roadside flow, then on to its vehicle step as the wheel-count screen goes.
        nav.navigate(R.id.nav_roadside)
        idle()
        nav.navigate(R.id.nav_fragment_vehicle_info)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val binding = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .getTag(R.id.dataBinding) as app.binding2.VehicleInfoBinding2
        val vm = binding.viewModel!!
        assertTrue(family.awaitRequest("GET roadside/vehicles/types"))
        val end = System.currentTimeMillis() + 5000
        while ((vm.vehicleInfoCache as RoadsideViewModel2).years.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        // Nothing entered yet: only the year row shows, with no submit.
        assertEquals(View.GONE, binding.groupFields.visibility)
        assertEquals(View.GONE, binding.buttonSubmit.visibility)
        vm.vehicleInfoData.value = VehicleInfo("2022", "Chevrolet", "Bolt", VehicleColor.BLUE, GroupSize.FOUR)
        idle()
        assertEquals("2022", binding.detailText.text.toString())
        assertEquals("Chevrolet", binding.lastUpdatedText.text.toString())
        assertEquals("Bolt", binding.addressText.text.toString())
        assertEquals(activity.getString(R.string.roadside_vehicleColor_blue), binding.statusText.text.toString())
        assertEquals(View.VISIBLE, binding.buttonSubmit.visibility)
        binding.yearSelector.performClick()
        val years = vm.vehicleInfoLiveData.value as YearsEvent
        assertEquals(listOf("2022", "2021"), years.years)
        assertEquals("2022", years.selectedYear)
        idle()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        allViews(picker).filterIsInstance<TextView>().first { it.text.toString() == "2021" }.performClick()
        idle()
        picker.findViewById<View>(R.id.btn_select)!!.performClick()
        while (vm.vehicleInfoData.value!!.year != "2021" && System.currentTimeMillis() < end + 5000) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(2, family.requests().count { it == "GET roadside/vehicles/types" })
        assertEquals("2021", binding.detailText.text.toString())
        assertEquals(null, vm.vehicleInfoData.value!!.make)
        // Submitted with an open session: the vehicle is saved, put on the session, and the
        // session's services load.
        family.backend.dispatcher.put("${SignedInFamily.API}/roadside/sessions/41", mapOf("groupId" to 7, "id" to 41,
            "location" to mapOf("latitude" to 42.33, "longitude" to -83.05), "status" to "ACTIVE"))
        (vm.roadsideData as RoadsideViewModel2).session = RoadsideSession(7, 41,
            RoadsideVehicleLocation(42.33, -83.05), null, RoadsideSessionStatus.ACTIVE, null, null)
        vm.vehicleInfoData.value = VehicleInfo("2021", "Chevrolet", "Bolt", VehicleColor.BLUE, GroupSize.FOUR)
        idle()
        binding.buttonSubmit.performClick()
        val submitted = System.currentTimeMillis() + 8000
        while ("GET roadside/sessions/41/available-services" !in family.requests() && System.currentTimeMillis() < submitted) {
            Thread.sleep(20)
            idle()
        }
        val sent = family.requests()
        assertTrue(sent.toString(), sent.any { it.startsWith("POST ") && it.endsWith("vehicles") })
        assertTrue(sent.toString(), "PUT roadside/sessions/41" in sent)
        assertTrue(sent.toString(), "GET roadside/sessions/41/available-services" in sent)
    }
}
