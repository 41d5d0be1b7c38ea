package app.account

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.widget.Button
import android.widget.EditText
import com.instabug.bug.view.reporting.ReportingContainerActivity
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import stubs.sdkserver.SdkServer
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.start.allViews

/** The account jobs from the program's start: MainActivity as the launcher opens it, driven as a user does. */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest {

    private lateinit var backend: GuardianBackendServer
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(RuntimeEnvironment.getApplication()).apply { papiUrl = backend.url(); registrationUrl = backend.url() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
    }

    @After
    fun stop() = backend.shutdown()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
    }

    /** Clicks the composable whose merged text is [text], in any compose view of the window. */
    private fun tap(text: String) {
        val node = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** J3: a fresh install shows the carousel; Next through its five cards ends it on sign-in (email entry while MSAL is off). */
    @Test
    fun carouselEndsOnSignIn() {
        assertEquals(R.id.nav_carousel_onboarding, nav.currentDestination!!.id)

        repeat(5) { tap(activity.getString(R.string.global_button_next)) }

        assertEquals(R.id.nav_onboarding, nav.currentDestination!!.id)
    }

    /** J4: with web sign-in on, the carousel leads to it; signing in loads the profile, and an account with no offer left is told it is ineligible. */
    @Test
    fun webSignInTellsAnAccountWithoutOffersItIsIneligible() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_FILE, 0).edit().putBoolean("feature_toggle_msal", true).commit()
        backend.dispatcher.put("guardian/api/v1/profile", mapOf(
            "guid" to "g-1", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER", "email" to "user@localhost",
            "emailVerified" to true, "phoneVerified" to true, "deviceOnboarded" to false, "notificationVerified" to true,
            "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE", "countryCode" to "US"))
        backend.dispatcher.put("guardian/api/v1/linking/availability", mapOf("available" to false))
        backend.dispatcher.put("guardian/api/v1/offers", emptyList<Any>())
        repeat(5) { tap(activity.getString(R.string.global_button_next)) }
        assertEquals(R.id.nav_msal_onboarding, nav.currentDestination!!.id)

        activity.findViewById<Button>(R.id.msal_onboarding_sign_in)!!.performClick()
        await { ShadowDialog.getLatestDialog() != null }

        val message = activity.getString(R.string.logout_account_status_ineligible_without_phone)
        assertTrue(texts(ShadowDialog.getLatestDialog()!!.window!!.decorView).contains(message))
        assertEquals(R.id.nav_msal_onboarding, nav.currentDestination!!.id)
        assertTrue(backend.dispatcher.received.any { it.path!!.endsWith("api/v1/profile") })
    }

    /** J20: feedback from the drawer; reporting a bug files it with the bug SDK from the feedback screen, and its end closes the screen. */
    @Test
    fun bugReportFromFeedbackReachesTheReportServer() {
        SdkServer.clear()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fragment_feedback, 0)
        settle()
        assertEquals(R.id.nav_fragment_feedback, nav.currentDestination!!.id)

        tap(activity.getString(R.string.help_report_bug))
        // The SDK opens its report screen; the message typed there is sent with Send.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ReportingContainerActivity::class.java, started).setup().get()
        val views = allViews(screen.window.decorView)
        views.filterIsInstance<EditText>().single().setText("The map stays blank")
        views.single { it.contentDescription == screen.getString(R.string.ibg_report_send_content_description) }.performClick()
        await { nav.currentDestination!!.id != R.id.nav_fragment_feedback }

        val report = SdkServer.received("instabug", "/bugs").single()
        assertEquals("bug", report.body.getString("type"))
        assertEquals("The map stays blank", report.body.getString("message"))
        assertEquals(MainActivity::class.java.name, report.body.getString("current_view"))
        assertEquals(R.id.nav_carousel_onboarding, nav.currentDestination!!.id)
    }

    private fun texts(view: View): List<String> = allViews(view).filterIsInstance<TextView>().map { it.text.toString() }
}
