package app.home

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.background.ActiveCallNotifier
import app.start.allViews
import app.background.CallState
import callstate.CallSessionState
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.ui.home.EmerChatActivity
import com.gm.guardian.util.FeatureFlagManager
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** J27: the emergency chat opened from the active-call notification sends the user's text over realtime. */
@RunWith(RobolectricTestRunner::class)
class EmerChatTest {

    private val family = SignedInFamily()

    @After
    fun stop() {
        CallSessionState.callStatus.value = null
        family.backend.shutdown()
    }

    @Test
    fun chatOpenedFromCallNotificationPublishesTypedMessageOnSharedChannel() {
        val shared = family.shareChannel()
        val component = family.component
        CallSessionState.callType.value = CallType.SOS
        CallSessionState.callStatus.value = CallState.CALL_CONNECTED_SUCCESS
        val notification = ActiveCallNotifier(family.application,
            component.featureFlagManagerProvider.get() as FeatureFlagManager, true)
            .buildNotification(false, false, false)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(EmerChatActivity::class.java.name, intent.component!!.className)

        // The focused input blinks its cursor for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val screen = Robolectric.buildActivity(EmerChatActivity::class.java, intent).setup()
        val activity = screen.get()
        val messenger = activity.viewModel.realtimeMessenger as AblyRealtimeMessenger
        messenger.connect(family.repository, "g-ana")
        activity.viewModel.sendChatMessage("I need help")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val sent = AblyRealtime(ClientOptions()).channels.get(shared).history(null).items()
            .map { MessageDataProto.MessageData.parseFrom(it.data as ByteArray) }
            .single { it.hasChatMessage() }
        assertEquals("I need help", sent.chatMessage.msgTxt)
        assertTrue(activity.viewModel.messages.any { it.messageGroup.first().message == "I need help" })
        val shown = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(shown.toString(), "I need help" in shown)
        // The screen observes the process-wide call state: closed, it stops reacting to later calls.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
