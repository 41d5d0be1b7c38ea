package app.roadside

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import app.start.DeviceGeocoder
import app.start.allViews
import app.roadside.vehicleinfo.VehicleInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSessionStatus
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import app.roadside.vehicleinfo.YearsEvent
import roadside.GroupSize
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.roadside.selectVehicle.SelectVehicleFragment
import androidx.lifecycle.ViewModelProvider
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import vehicleselection.SelectVehicleEvent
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
 * J25: roadside assistance starts at nav_roadside. The splash loads the user's vehicles and creates
 * a session at the device's fix; with no fix a session cannot be created, so the adviser prompt for
 * creating a roadside account is offered instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class, DeviceGeocoder::class])
class RoadsideStartTest {

    // Before the profile is loaded the splash starts the session (SplashFragment.onViewCreated).
    private val family = SignedInFamily(profileLoaded = false)

    @After
    fun stop() = family.backend.shutdown()

    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()

    /** Opens the app and goes into the roadside flow, as home's roadside card does. */
    private fun openRoadside(): Pair<MainActivity, NavController> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.nav_roadside)
        idle()
        return activity to nav
    }

    private fun texts(view: View): List<String> = allViews(view).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun splashLoadsTheVehiclesAndOffersTheAdviserWithoutALocation() {
        val (activity, nav) = openRoadside()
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

    /** A view showing [text] that takes clicks, or its nearest parent that does, clicked once it is on, as a user waits for it. */
    private fun tap(activity: MainActivity, text: String) {
        app.start.waitFor {
            allViews(activity.window.decorView).filter { (it as? TextView)?.text?.toString() == text }
                .firstNotNullOfOrNull { shown -> generateSequence(shown) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
                ?.takeIf { it.isEnabled }
        }.performClick()
        idle()
    }

    /**
     * A new request at the device's fix: the session is created there, the chosen vehicle and fuel go
     * on it, the location is set and the request confirmed, and the rescue status tracks it.
     */
    @Test
    fun aRequestAtTheDeviceFixGoesThroughVehicleServiceAndLocationToTheRescueStatus() {
        val api = SignedInFamily.API
        family.backend.dispatcher.put("$api/vehicles/1", mapOf("id" to 1, "make" to "Chevrolet", "model" to "Bolt",
            "color" to "BLUE", "year" to 2022, "numberOfWheels" to "FOUR"), inCollection = true)
        family.backend.dispatcher.put("$api/roadside/accounts", listOf(mapOf("partner" to "ALLSTATE", "status" to "ACTIVE",
            "partnerMemberId" to "RS-20417", "partnerAssetId" to "VA-1")))
        family.backend.dispatcher.put("$api/roadside/services", listOf(mapOf("type" to "FUEL", "etaMinutes" to "35",
            "digitalServiceAllowed" to true, "claimsLimitReached" to false)))
        val device = Shadows.shadowOf(family.application.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.3314; longitude = -83.0458 })
        val (activity, nav) = openRoadside()
        app.start.waitFor { nav.currentDestination!!.id.takeIf { it == R.id.nav_fragment_select_vehicle } }
        val created = family.backend.dispatcher.received.first { it.method == "POST" && it.requestUrl!!.encodedPath.endsWith("roadside/sessions") }
        assertTrue(created.body.readUtf8().contains("\"latitude\":42.3314"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val select = host.childFragmentManager.primaryNavigationFragment as SelectVehicleFragment
        select.viewModel.handleEvent(SelectVehicleEvent.VehicleSelected(select.requestState.services.value!!.single()))
        app.start.waitFor { nav.currentDestination!!.id.takeIf { it == R.id.nav_fragment_select_service } }
        tap(activity, activity.getString(R.string.roadside_serviceType_fuel))
        tap(activity, activity.getString(R.string.roadside_fuelType_unleaded))
        tap(activity, activity.getString(R.string.global_button_next))
        app.start.waitFor { nav.currentDestination!!.id.takeIf { it == R.id.nav_fragment_roadside_location } }
        // The location screen shows the map's position as its address (the device's geocoder) before Set location.
        app.start.waitFor { texts(activity.window.decorView).firstOrNull { it == "500 Woodward Ave" } }
        tap(activity, activity.getString(R.string.nav_label_setLocation))
        tap(activity, activity.getString(R.string.roadside_confirm_request))
        app.start.waitFor { nav.currentDestination!!.id.takeIf { it == R.id.nav_fragment_rescue_status } }
        // The location screen's title (its place) does not stay on the next screen's toolbar.
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title.toString())
        assertTrue(family.awaitRequest("GET roadside/sessions/${(select.requestState.session)!!.id}/service-tracking-info"))
        // The tapped service's ETA stands in for the provider's until one is booked.
        val eta = activity.getString(R.string.roadside_serviceTypeEstimate_formatString, "35")
        app.start.waitFor { texts(activity.window.decorView).firstOrNull { it == eta } }
        val session = family.backend.dispatcher.get("$api/roadside/sessions/${select.requestState.session!!.id}") as Map<*, *>
        assertEquals("Chevrolet", (session["vehicle"] as Map<*, *>)["make"])
        val service = session["service"] as Map<*, *>
        assertEquals(listOf("FUEL", "REGULAR", "NEW"), listOf(service["type"], service["fuelType"], service["status"]))
        assertEquals(42.3314, (session["location"] as Map<*, *>)["latitude"])
    }

    /**
     * Lockout, jump start and tire change each put their service, as answered, on the request and
     * lead on to the vehicle's location.
     */
    @Test
    fun theOtherServiceScreensPutTheirServiceOnTheRequestAndLeadToTheLocation() {
        val (activity, nav) = openRoadside()
        val request = { ViewModelProvider(nav.getBackStackEntry(R.id.roadside_nav_graph)).get(RoadsideRequestViewModel::class.java) }
        fun answer(screen: Int, vararg taps: Int): Any? {
            nav.navigate(screen)
            idle()
            taps.forEach { tap(activity, activity.getString(it)) }
            app.start.waitFor { nav.currentDestination!!.id.takeIf { it == R.id.nav_fragment_roadside_location } }
            return request().selectedService.also { nav.popBackStack() }
        }
        assertEquals(RoadsideServiceType2.lockout, answer(R.id.nav_fragment_lockout,
            R.string.roadside_lockout_keysInside, R.string.global_button_next))
        assertEquals(RoadsideServiceType2.jumpStart, answer(R.id.nav_fragment_jump_start,
            R.string.roadside_jumpStart_clicks, R.string.roadside_answer_no, R.string.global_button_next))
        assertEquals(RoadsideTirePosition.BACK_RIGHT, (answer(R.id.nav_fragment_tire_change,
            R.string.roadside_tireChange_backRight, R.string.roadside_answer_yes, R.string.global_button_next) as TireService).tirePosition)
    }

    /** Next on the fuel screen before a fuel is chosen leaves the screen as it is. */
    @Test
    fun fuelNextBeforeAFuelIsChosenStaysOnTheFuelScreen() {
        val (activity, nav) = openRoadside()
        nav.navigate(R.id.nav_fragment_fuel)
        idle()
        tap(activity, activity.getString(R.string.global_button_next))
        assertEquals(R.id.nav_fragment_fuel, nav.currentDestination!!.id)
    }

    /** A service whose plan limit is reached shows the limit dialog instead of its screen. */
    @Test
    fun aServiceAtItsLimitShowsTheLimitDialog() {
        val (activity, nav) = openRoadside()
        val request = ViewModelProvider(nav.getBackStackEntry(R.id.roadside_nav_graph)).get(RoadsideRequestViewModel::class.java)
        request.groupSize = GroupSize.FOUR
        request.updateServices(listOf(RoadsideServiceInfo(4, 0.0, "USD", "35", RoadsideServiceType.FUEL, null, 4, true, true, null)))
        nav.navigate(R.id.nav_fragment_select_service)
        idle()
        tap(activity, activity.getString(R.string.roadside_serviceType_fuel))
        val title = activity.getString(R.string.roadside_dialog_limitReached_title)
        app.start.waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.takeIf { title in it } }
        assertEquals(R.id.nav_fragment_select_service, nav.currentDestination!!.id)
    }

    /** Adding a six-wheel vehicle: its question answered, Next shows and leads to the vehicle's details. */
    @Test
    fun sixWheelsAnsweredGoOnToTheVehicleInfo() {
        family.backend.dispatcher.put("${SignedInFamily.API}/roadside/vehicles/types", listOf("2022"))
        val (activity, nav) = openRoadside()
        nav.navigate(R.id.nav_fragment_wheel_count, bundleOf("add-new-vehicle-key" to true))
        idle()
        tap(activity, activity.getString(R.string.roadside_wheelCount_six))
        tap(activity, activity.getString(R.string.roadside_answer_yes))
        val next = allViews(activity.window.decorView).first { (it as? TextView)?.text?.toString() == activity.getString(R.string.global_button_next) }
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        idle()
        assertEquals(R.id.nav_fragment_vehicle_info, nav.currentDestination!!.id)
        assertEquals(GroupSize.SIX, ViewModelProvider(nav.getBackStackEntry(R.id.roadside_nav_graph)).get(RoadsideRequestViewModel::class.java).groupSize)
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
        // Into the roadside flow, then on to its vehicle step as the wheel-count screen goes.
        val (activity, nav) = openRoadside()
        nav.navigate(R.id.nav_fragment_vehicle_info)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val binding = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .getTag(R.id.dataBinding) as app.binding2.VehicleInfoBindingImpl
        val vm = binding.viewModel!!
        assertTrue(family.awaitRequest("GET roadside/vehicles/types"))
        val end = System.currentTimeMillis() + 5000
        while ((vm.vehicleInfoCache as RoadsideRequestViewModel).years.isEmpty() && System.currentTimeMillis() < end) {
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
        (vm.roadsideData as RoadsideRequestViewModel).session = RoadsideSession(7, 41,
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
