package chats

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.ComponentProvider
import chat.Chat
import chat.ChatMessage
import chat.MessageState
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.sdkserver.SdkServer
import app.start.waitFor

@RunWith(RobolectricTestRunner::class)
class ChatRepliesTest {
    @After
    fun forget() {
        ChatManager.getCache()!!.remove("7")
    }

    @Test
    fun messagesWrittenOfflineAreSentWhenTheRepliesOpenAndStoredByTheServer() {
        SdkServer.clear()
        val sentBefore = ChatMessage("m0", "Hello").apply { chatId = "7"; messageState = MessageState.SENT }
        val waiting = ChatMessage("m1", "Where is my report?").apply { chatId = "7"; messageState = MessageState.READY_TO_BE_SENT }
        ChatManager.getCache()!!.put("7", Chat("7").apply { messages.add(sentBefore); messages.add(waiting) })
        val app = ApplicationProvider.getApplicationContext<Application>()

        ComponentProvider(app).f(null)

        assertEquals(InstabugDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        waitFor { waiting.messageState.takeIf { it == MessageState.SENT } }
        val stored = SdkServer.received("instabug", "/chats/7/messages").single()
        assertEquals("m1", stored.body.getString("message_id"))
        assertEquals("Where is my report?", stored.body.getString("body"))
    }
}
