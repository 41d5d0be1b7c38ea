package app.home

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import app.binding2.HomeScreenBinding
import app.binding2.SantaCallBinding
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.HomeFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.launchdarkly.sdk.android.LDClient
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * J21: home's round buttons. The account menu opens the drawer, the map button the map type sheet
 * (a type chosen shows on the map), by my side the dialog with its watch settings and the other
 * members, the santa tracker the santa sheet (Follow moves the map to santa, Call dials him).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class], qualifiers = "w411dp-h891dp-xxhdpi")
class HomeButtonsTest {

    private val family = SignedInFamily()

    @After
    fun stop() {
        LDClient.loadFlags("{}")
        family.backend.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startHome(flags: String = "{}"): Pair<MainActivity, HomeFragment> {
        val activity = family.startApp(flags)
        return activity to family.home(activity)
    }

    private fun buttons(home: HomeFragment) = home.dataBinding as HomeScreenBinding

    @Test
    fun theAccountMenuButtonOpensTheDrawer() {
        val (activity, home) = startHome()
        home.memberDetailsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        idle()
        buttons(home).accountMenuButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = activity.mainActivityBinding.drawerLayout
        drawer.computeScroll() // a frame drawn a second on: the drawer has slid open
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The open drawer hides home's member sheet.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.memberDetailsBottomSheetBehavior.state)
    }

    @Test
    fun theMapButtonsSheetShowsTheChosenTypeOnTheMap() {
        val (_, home) = startHome()
        buttons(home).mapButton.performClick()
        idle()
        assertTrue(home.mapTypeSheetDialog.isShowing)
        allViews(home.mapTypeSheetDialog.window!!.decorView).single { it.contentDescription == "Satellite" }.performClick()
        idle()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, home.map.mapType)
        assertFalse(home.mapTypeSheetDialog.isShowing)
    }

    /** The words of a dialog's Compose nodes, each with its click where it has one. */
    private fun nodes(dialog: Dialog) = allViews(dialog.window!!.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to node.config.getOrNull(SemanticsActions.OnClick) } }

    @Test
    fun theSantaTrackerAndByMySideButtonsShowOnlyWhenTheirFeatureIsOn() {
        val (_, home) = startHome("""{"MOB_SANTA_TRACKER_2310": true}""")
        assertEquals(View.VISIBLE, buttons(home).santaTrackerButton.visibility)
        assertEquals(View.GONE, buttons(home).ixraRoButton.visibility)
    }

    @Test
    fun byMySideListsTheOtherMembersAndAWatchSettingTapSetsIt() {
        val (_, home) = startHome()
        buttons(home).ixraRoButton.performClick()
        idle()
        val dialog = home.alertController.dialog!!
        val words = nodes(dialog).map { it.first }
        assertTrue(words.toString(), "By My Side" in words && "Luis Lopez" in words && "Ana Lopez" !in words)
        nodes(dialog).single { it.first == "Geofence button. set:false" }.second!!.action!!()
        idle()
        assertTrue(nodes(dialog).any { it.first == "Geofence button. set:true" })
    }

    @Test
    fun theSantaSheetFollowsSantaOnTheMapAndCallsHim() {
        family.backend.dispatcher.put("${SignedInFamily.API}/santa/location",
            mapOf("date" to 1_735_084_800L, "name" to "Reykjavik", "latitude" to 64.1466, "longitude" to -21.9426))
        family.backend.dispatcher.put("${SignedInFamily.API}/santa/phone-number", mapOf("locale" to "en-US", "phoneNumber" to "+18005557268"))
        val (activity, home) = startHome("""{"MOB_CALL_SANTA_2311": true}""")
        buttons(home).santaTrackerButton.performClick()
        idle()
        assertTrue(home.followSantaSheetDialog.isShowing)
        val sheet = allViews(home.followSantaSheetDialog.window!!.decorView).firstNotNullOf { it.getTag(R.id.dataBinding) as? SantaCallBinding }
        assertEquals("Follow Santa on the map or give him a call", sheet.mSubtitleText.text.toString())
        // Home's own fetch of santa's place has landed (Follow within 30 s of it shows the place it holds).
        waitFor { home.viewModel.alertEvents.value }
        sheet.mCallButton.performClick()
        waitFor { home.map.cameraPosition.target.takeIf { it.latitude == 64.1466 && it.longitude == -21.9426 } }
        sheet.mRefreshButton.performClick()
        val dial = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL } }
        assertEquals("tel:+18005557268", dial.dataString)
    }
}
