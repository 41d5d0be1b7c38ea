package app.debug

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.start.HostKeyStore
import app.start.allViews
import backend.GuardianBackendServer
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J20: the drawer's debug menu, nobody signed in. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {

    private val backend = GuardianBackendServer().start()

    @After
    fun stop() = backend.shutdown()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The menu draws a button an entry; its snackbar entry shows the snackbar, whose action shows the sample toast. */
    @Test
    fun entriesAreDrawnAndRunTheirActions() {
        HostKeyStore.install()
        Configuration(RuntimeEnvironment.getApplication()).apply { papiUrl = backend.url(); registrationUrl = backend.url() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_debug_menu, 0)
        settle()

        val nodes = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        val buttons = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.associateBy { text(it) }
        val labels = listOf(R.string.debug_menu_upload_logs, R.string.debug_menu_upload_logs_again, R.string.debug_menu_snackbar_message,
            R.string.debug_menu_snackbar_action, R.string.debug_menu_snackbar_two_lines, R.string.debug_menu_snackbar_longer_action,
            R.string.debug_menu_clear_version_map, R.string.debug_menu_show_version_map).map { activity.getString(it) }
        assertTrue(buttons.keys.toString(), buttons.keys.containsAll(labels))

        buttons.getValue(activity.getString(R.string.debug_menu_snackbar_action)).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        val views = allViews(activity.window.decorView).filterIsInstance<TextView>()
        assertTrue(views.any { it.text.toString() == "Click on the button" })
        views.single { it.text.toString() == "Action" }.performClick()
        settle()
        assertEquals("Hello from Example Studio", ShadowToast.getTextOfLatestToast())
    }
}
