package app.support3

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.start.HostKeyStore
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragmentDirections
import com.instabug.bug.BugReporting
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.launchdarkly.sdk.android.LDClient
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The help sheet (J20): email entry's Help shows MainActivity's sheet with the entries its view
 * model asks for, and an entry opens the bug SDK's report; with the persistent help link, the
 * toolbar's link shows it on the screens that ask for help; the roadside error path opens the sheet
 * as the navigation graph's help destination, and Cancel returns.
 */
@RunWith(RobolectricTestRunner::class)
class HelpSheetTest {
    init {
        HostKeyStore.install()
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /** The activity ends first, so that its screens stop observing what outlives the test. */
    @After
    fun stop() {
        controller.pause().stop().destroy()
        LDClient.loadFlags("{}")
    }

    private fun sheet(): View = waitFor {
        activity.currentFragment?.parentFragmentManager?.fragments?.filterIsInstance<HelpFragment>()
            ?.singleOrNull()?.dialog?.takeIf { it.isShowing }?.window?.decorView
    }

    private fun nodes(view: View) = allViews(view).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun entries(view: View) = nodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    private fun tap(view: View, text: String) {
        nodes(view).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun emailEntryHelpShowsTheSheetAndItsReportOpensTheBugReport() {
        activity.navController.navigate(R.id.nav_onboarding)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.help_button)!!.performClick()
        val sheet = sheet()
        assertEquals(listOf(R.string.help_report_bug, R.string.help_send_feedback, R.string.help_ask_question,
            R.string.help_call, R.string.global_button_cancel).map { activity.getString(it) }, entries(sheet))

        tap(sheet, activity.getString(R.string.help_report_bug))
        assertEquals(ReportingContainerActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The report screen closed unsent cancels the report, so the SDK takes the next one.
        BugReporting.cancel()
    }

    @Test
    fun withThePersistentHelpLinkTheToolbarsLinkShowsTheSheetInsteadOfTheScreensButtons() {
        LDClient.loadFlags("""{"MOB_PERSISTENTHELPLINK_2209": true}""")
        activity.navController.navigate(R.id.nav_onboarding)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.help_button)!!.isShown)
        val link = activity.mainActivityBinding.userNameText
        assertTrue(link.isShown)
        link.performClick()
        sheet()

        activity.navController.navigate(R.id.nav_fragment_feedback)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(link.isShown)
    }

    @Test
    fun roadsideErrorOpensTheSheetAndCancelReturns() {
        val before = activity.navController.currentDestination!!.id
        activity.navController.navigate(VehicleInfoFragmentDirections.actionVehicleInfoToRequestError())
        val sheet = sheet()
        assertEquals(R.id.nav_fragment_help, activity.navController.currentDestination!!.id)

        tap(sheet, activity.getString(R.string.global_button_cancel))
        assertEquals(before, activity.navController.currentDestination!!.id)
    }
}
