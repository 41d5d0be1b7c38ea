package app.flags

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.Navigation
import app.binding2.CallSheetBinding
import app.binding2.HomeScreenBinding
import app.binding2.RoadsideHomeBinding
import app.binding2.SettingsBinding
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.ui.home.HomeFragment
import com.gm.guardian.ui.settings.SettingsFragment
import com.launchdarkly.sdk.android.LDClient
import com.onstar.guardian.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The jobs behind feature flags, with the values that the flag client's settings give
 * (LDClient.loadFlags, as the start command's -Dlaunch.flags loads them): the call sheet's nurse
 * line (NURSELINE), the emergency chat with TTY/RTT on (EMERCHAT), the three-dot sheet's delete
 * entry (ACCOUNTDELETION), tier 3's screen and tier 1's banner of the app deprecation (Dismiss
 * closes it, Update opens the store page).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class], qualifiers = "w411dp-h891dp-xxhdpi")
class FeatureFlagJobsTest {

    private val family = SignedInFamily()

    @After
    fun stop() {
        LDClient.loadFlags("{}")
        family.backend.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun destination(activity: MainActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    private fun callSheet(activity: MainActivity): CallSheetBinding {
        val home = screen(activity) as HomeFragment
        ((home.dataBinding as HomeScreenBinding).callForAssistance as RoadsideHomeBinding).secondaryView.performClick()
        idle()
        return allViews(home.callSheetDialog.window!!.decorView).firstNotNullOf { it.getTag(R.id.dataBinding) as? CallSheetBinding }
    }

    @Test
    fun theNurseLineRowDialsTheBootstrapsNurseLine() {
        val activity = family.startApp("""{"MOB_NURSELINE_2205": true}""")
        waitFor { family.repository.cache.bootstrapData() }
        val row = callSheet(activity).mNurselineIconContainer
        assertTrue(row.isShown)
        row.performClick()
        idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, dial.action)
        assertEquals("tel:+18005550104", dial.dataString)
    }

    @Test
    fun withTtyRttOnTheEmergencyRowOpensTheEmergencyChat() {
        family.backend.dispatcher.put("${SignedInFamily.API}/entitlements", listOf(mapOf("type" to "RTT_TTY", "status" to "ENABLE")))
        runBlocking { family.repository.getEntitlements() }
        PreferencesHelper(family.application).writeBoolean(PreferencesHelper.IS_TTY_RTT_ENABLED, true)
        val activity = family.startApp("""{"MOB_EMERCHAT_2205": true}""")
        callSheet(activity).emergencyRow.performClick()
        idle()
        assertEquals(EmerChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theThreeDotSheetsDeleteEntryOpensAccountDeletion() {
        val activity = family.startApp("""{"MOB_ACCOUNTDELETION_2206": "3_DOT_WITH_DELETE"}""")
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_settings)
        idle()
        val settings = screen(activity) as SettingsFragment
        shadowOf(activity).clickMenuItem(R.id.action_menu_icon_three_dots)
        idle()
        val sheet = allViews(settings.bottomSheetDialog.window!!.decorView).firstNotNullOf { it.getTag(R.id.dataBinding) as? SettingsBinding }
        assertTrue(sheet.bodyText.isShown)
        sheet.bodyText.performClick()
        idle()
        assertEquals(R.id.nav_delete_account_fragment, destination(activity))
    }

    @Test
    fun aMinimumVersionAboveTheAppsOpensTierThreesScreen() {
        val bootstrap = family.backend.dispatcher.get("${SignedInFamily.API}/bootstrap") as Map<*, *>
        family.backend.dispatcher.put("${SignedInFamily.API}/bootstrap", bootstrap + mapOf(
            "minAndroid" to mapOf("versionCode" to 5, "versionName" to "5.0"),
            "latestAndroid" to mapOf("versionCode" to 5, "versionName" to "5.0")))
        val activity = family.startApp("""{"MOB_APPDEPRECATIONTIER3_2303": true}""")
        waitFor { destination(activity).takeIf { it == R.id.nav_fragment_app_deprecation } }
    }

    /** Home with tier 1's banner due, and the banner once the bootstrap's answer brings it up, as a user waits for it. */
    private fun tierOneBanner(): Pair<MainActivity, Dialog> {
        val bootstrap = family.backend.dispatcher.get("${SignedInFamily.API}/bootstrap") as Map<*, *>
        family.backend.dispatcher.put("${SignedInFamily.API}/bootstrap", bootstrap + mapOf(
            "latestAndroid" to mapOf("versionCode" to 2, "versionName" to "2.0", "reminderDate" to 1700000000)))
        val activity = family.startApp("""{"MOB_APPDEPRECATIONTIER1_2303": true}""")
        // The banner once composed, looked up among the shown dialogs: another test's app, still running, may show one after it.
        return activity to waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && nodes(it).any { node -> texts(node).isNotEmpty() } } }
    }

    private fun nodes(dialog: Dialog) = allViews(dialog.window!!.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the banner's button that shows [label] and waits for the banner to close. */
    private fun tapAndClose(banner: Dialog, label: String) {
        nodes(banner).first { label in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { banner.takeUnless { it.isShowing } }
    }

    @Test
    fun aLatestVersionPastItsReminderShowsTierOnesBannerWhichDismissCloses() {
        val (activity, banner) = tierOneBanner()
        val shown = nodes(banner).flatMap { texts(it) }
        assertTrue(shown.toString(), activity.getString(R.string.banner_appDeprecation_tierOne_title) in shown)
        tapAndClose(banner, activity.getString(R.string.global_button_dismiss))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tierOnesUpdateOpensTheStorePageAndClosesTheBanner() {
        val (activity, banner) = tierOneBanner()
        tapAndClose(banner, activity.getString(R.string.banner_appDeprecation_btn_update))
        assertEquals("https://play.google.com/store/apps/details?id=com.onstar.guardian", shadowOf(activity).nextStartedActivity.dataString)
    }
}
