package app.home

import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.start.allViews
import app.start.waitFor
import com.gm.guardian.data.local.GuardianLogEvent
import com.google.android.material.navigation.NavigationView
import com.onstar.guardian.R
import dialog.GuardianDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's setup loads the channel info: its key lets the logs go out, and its failure shows the setup error dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class])
class HomeSetupTest {

    private val family = SignedInFamily()

    @After
    fun stop() = family.backend.shutdown()

    @Test
    fun uploadLogsSendsTheLogsWithTheChannelInfoHomeLoaded() {
        family.shareChannel()
        runBlocking { family.repository.logEvent(GuardianLogEvent.ADDMEMBER_SHARECODE) }
        val activity = family.startApp()
        waitFor { family.repository.cache.channelInfo }
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_debug_menu, 0)
        waitFor {
            allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == activity.getString(R.string.debug_menu_upload_logs) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The backend keeps the logs it received.
        waitFor { family.backend.dispatcher.get("${SignedInFamily.API}/logs")?.takeIf { "ADDMEMBER_SHARECODE" in it.toString() } }
    }

    @Test
    fun aFailedChannelInfoShowsTheSetupErrorDialogWhoseTryAgainLoadsAgain() {
        val activity = family.startApp()
        val dialogs = { family.home(activity).parentFragmentManager.fragments.filterIsInstance<GuardianDialogFragment>() }
        val dialog = waitFor { dialogs().singleOrNull() }
        assertEquals(activity.getString(R.string.home_dialog_apiError_channelInfo),
            dialog.requireView().findViewById<TextView>(R.id.message)!!.text.toString())
        allViews(dialog.requireView()).filterIsInstance<TextView>().single { it.text.toString() == activity.getString(R.string.global_button_try_again) }.performClick()
        // Try again loads home again, whose channel info fails again.
        waitFor { dialogs().singleOrNull()?.takeIf { it !== dialog } }
    }
}
