package app.home

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.DeviceGeocoder
import app.start.allViews
import app.start.waitFor
import app.locations.SavedLocationAlertAdapter
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.savedLocations.savedLocations.SavedLocationsFragment
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The signed-in family's lists as the screens draw them: saved locations (J23), opened from home's
 * drawer, shows a row per held place with its type's icon; without the full-screen permission the
 * start opens the permission screen (J12), which lists the permissions the app asks for and asks for them;
 * home's toolbar button opens the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInListsTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    /** The texts of the rows [list] draws, once its layout passes have run with the clock. */
    private fun drawnTexts(list: View): List<String> = waitFor {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val group = list as android.view.ViewGroup
        (0 until group.childCount).map { group.getChildAt(it) }.filter { it.height > 0 }
            .flatMap { row -> allViews(row).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
            .filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
    }

    /** Home's drawer opens saved locations; the list the screen shows. */
    private fun openSavedLocations(activity: MainActivity): RecyclerView {
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_saved_locations, 0)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SavedLocationsFragment
        return fragment.dataBinding.recyclerView
    }

    @Test
    @Config(shadows = [FullScreenIntentAllowed::class])
    fun savedLocationsDrawEachPlaceWithItsTypeIcon() {
        val list = openSavedLocations(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertEquals(listOf("School", "1 Main St"), drawnTexts(list))
        assertNotNull(list.getChildAt(0).findViewById<ImageView>(R.id.location_type_image)!!.drawable)
    }

    /** Home is top level, so its toolbar button is the drawer's: a tap opens the drawer and stays home. */
    @Test
    @Config(shadows = [FullScreenIntentAllowed::class])
    fun toolbarButtonAtHomeOpensTheDrawer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_nav)!!
        allViews(toolbar).first { it.contentDescription == toolbar.navigationContentDescription }.performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.mainActivityBinding.drawerLayout
        drawer.computeScroll() // a frame drawn a second on: the drawer has slid open
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(activity.findViewById<View>(R.id.nav_view)!!))
        assertEquals(R.id.nav_fragment_home, activity.navController.currentDestination!!.id)
    }

    /** The shown view whose text is [text], once the screen shows it. */
    private fun shown(activity: MainActivity, text: String): View = waitFor {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        allViews(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    }

    /** Taps the shown view whose text is [text] (or its clickable parent, as a finger does). */
    private fun tap(activity: MainActivity, text: String) {
        var view = shown(activity, text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    /** Add Location: a type, the place on the set-location map, then its name and alerts; Save stores it and lists it. */
    @Test
    @Config(shadows = [FullScreenIntentAllowed::class, DeviceGeocoder::class])
    fun anAddedPlaceIsSavedWithItsAlertsAndListed() {
        DeviceGeocoder.givePlaces()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openSavedLocations(activity)
        activity.findViewById<View>(R.id.action_add_new_location)!!.performClick()
        tap(activity, activity.getString(R.string.locations_locationType_work))
        // A place found by the search moves the map there; its centre's address comes from the device's geocoder.
        val search = waitFor { allViews(activity.window.decorView).firstOrNull { it is EditText && it.isShown && it.hint == activity.getString(R.string.locations_search_hint) } as EditText? }
        search.requestFocus()
        search.setText("Woodward")
        tap(activity, "Woodward office")
        shown(activity, "500 Woodward Ave")
        tap(activity, activity.getString(R.string.locations_btn_setLocation))
        tap(activity, activity.getString(R.string.locations_btn_setGeofence))
        allViews(activity.window.decorView).filterIsInstance<EditText>().first { it.isShown }.setText("Office")
        tap(activity, activity.getString(R.string.locations_alert_leaves))
        tap(activity, activity.getString(R.string.locations_btn_saveLocation))
        assertTrue(family.awaitRequest("POST groups/7/saved-locations"))
        val saved = family.backend.dispatcher.get("${SignedInFamily.API}/groups/7/saved-locations") as List<*>
        assertEquals("500 Woodward Ave", (saved.last() as Map<*, *>)["address"])
        assertEquals(listOf(mapOf("memberUserGuid" to "g-luis", "arrivalEnabled" to true, "departureEnabled" to false)),
            (saved.last() as Map<*, *>)["alerts"])
        val list = waitFor { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as? SavedLocationsFragment }.dataBinding.recyclerView
        assertTrue(drawnTexts(list).contains("Office"))
    }

    /** A saved place's alert row reused for the next member takes that member's switches and leaves the first member's alerts as they were. */
    @Test
    fun aReusedAlertRowLeavesThePreviousMembersAlertsAlone() {
        val alerts = arrayListOf(
            SavedLocationAlertDisplay("Luis Lopez", null, SavedLocationAlert(memberUserGuid = "g-luis"), null, "LL"),
            SavedLocationAlertDisplay("Eva Ruiz", null, SavedLocationAlert(memberUserGuid = "g-eva", arrivalEnabled = false), null, "ER"))
        val adapter = SavedLocationAlertAdapter(alerts)
        val row = adapter.createViewHolder(RecyclerView(family.application), 0)
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        assertTrue(alerts[0].savedLocationAlert.arrivalEnabled)
        assertEquals(null, adapter.changeEvents.value)
    }

    @Test
    fun permissionScreenListsThePermissions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = waitFor { activity.findViewById<ExpandableListView>(R.id.list_permissions) }
        val texts = drawnTexts(list)
        assertTrue(texts.containsAll(listOf(activity.getString(R.string.permission_location_header),
            activity.getString(R.string.permission_microphone_header))))
        // Give access asks for the runtime permissions still missing, from the permission screen itself
        allViews(activity.window.decorView).first { it is android.widget.Button && it.text.toString() == activity.getString(R.string.lists_permission_give_access) }.performClick()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Shadows.shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.CALL_PHONE))
        assertNotNull(activity.findViewById<ExpandableListView>(R.id.list_permissions))
    }
}
