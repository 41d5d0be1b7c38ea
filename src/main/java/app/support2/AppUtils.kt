package app.support2

import android.content.Intent
import androidx.compose.runtime.Composable
import app.brilaro.CallState
import app.theme.GuardianTheme

object AppUtils {
    /**
     * A fragment screen's lifecycle step ([event]: 1 attach, 2 view created, 4 start, 8 resume,
     * 16 pause, 32 stop, 64 detach) under [parent], written to the SDK's debug log.
     */
    @JvmStatic
    fun notifyFragmentLifecycle(event: Int, node: app.lifecycle6.ScreenNode, parent: app.lifecycle6.FragmentRegistry) {
        app.brilaro.Logger2.d("IBG-Core", "Fragment ${node.fullName} of ${parent.fullName}: lifecycle event $event")
    }

    private val announcements = java.util.concurrent.CopyOnWriteArrayList<announcements.Announcement>()

    /** The stored records whose user steps the SDK may clear. */
    @JvmStatic
    fun getAllAnnouncements(): ArrayList<announcements.Announcement> = ArrayList(announcements)

    /** Writes the records back, in place of the stored ones. */
    @JvmStatic
    fun updateAnnouncements(list: List<announcements.Announcement>) {
        announcements.clear()
        announcements.addAll(list)
    }

    /** The served Compose runtime's remembered composable lambda, kept under [key] in [composer]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberComposableLambda(composer: androidx.compose.runtime.Composer, key: Int, block: Any): (androidx.compose.runtime.Composer, Int) -> Unit =
        androidx.compose.runtime.internal.composableLambda(composer, key, true, block) as (androidx.compose.runtime.Composer, Int) -> Unit

    /**
     * The call state a widget broadcast carries in its action (ActiveCallService's
     * broadcastWidgetAction); any other action carries none.
     */
    @JvmStatic
    fun toCallAction(intent: Intent?): CallState? = when (intent?.action) {
        "ActionCallInProgress" -> CallState.CALL_IN_PROGRESS
        "ActionCallEnded" -> CallState.CALL_ENDED
        else -> null
    }

    /** The compose screens' theme: the app's own GuardianTheme. */
    @Composable
    fun AppCompatTheme(content: @Composable () -> Unit) {
        GuardianTheme(content)
    }

    /** The block as the screen's content; tracked and key are the compose compiler's memo keys. */
    @JvmStatic
    fun composableLambda(block: @Composable () -> Unit, tracked: Boolean, key: Int): @Composable () -> Unit = block
}
