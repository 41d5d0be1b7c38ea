package app.review

import android.os.Looper
import android.widget.TextView
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import com.gm.guardian.ui.MainActivity
import com.onstar.guardian.R
import dialog.GuardianDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Back (MainActivity.onBackPressed, which the toolbar's arrow calls too) does what the current
 * screen's view model's path says (BaseFragment.handleBackButton): POP_DEFAULT pops, BACK_TO_HOME
 * goes home, POP_ACTION goes by the path's event, POP_LOGOUT asks to sign out, PREVENT stays and
 * CLOSE_APP closes the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class BackButtonTest {

    private val family = SignedInFamily()
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /** The activity ends first, so that its screens stop observing what outlives the test. */
    @After
    fun stop() {
        controller.pause().stop().destroy()
        family.backend.shutdown()
    }

    /** Opens [destination], presses back, and answers where the app is then. */
    private fun backFrom(destination: Int): Int {
        activity.navController.navigate(destination)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.navController.currentDestination!!.id
    }

    @Test
    fun backLeavesEachScreenByItsPath() {
        assertEquals(R.id.nav_fragment_home, backFrom(R.id.nav_settings))
        activity.navController.navigate(R.id.nav_saved_locations)
        assertEquals(R.id.nav_saved_locations, backFrom(R.id.nav_fragment_location_type))
        assertEquals(R.id.nav_fragment_trial, backFrom(R.id.nav_fragment_address_entry))
    }

    @Test
    fun backAsksToSignOutStaysOrClosesWhereThePathSaysSo() {
        assertEquals(R.id.nav_fragment_existing_plan, backFrom(R.id.nav_fragment_existing_plan))
        val dialog = activity.currentFragment!!.parentFragmentManager.fragments.filterIsInstance<GuardianDialogFragment>().single()
        assertEquals(activity.getString(R.string.signout_dialog_title), dialog.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(R.id.nav_fragment_enrollment, backFrom(R.id.nav_fragment_enrollment))
        assertFalse(activity.isFinishing)
        backFrom(R.id.nav_fragment_app_deprecation)
        assertTrue(activity.isFinishing)
    }
}
