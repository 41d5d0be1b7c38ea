/*
 * Marks a sent chat message as failed after a fixed wait, by adding a FAILED SEND bubble to the
 * view model's bubble list.
 */
package app.home

import com.gm.guardian.data.remote.realtime.model.ChatBubble
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import kotlinx.coroutines.delay

class FailedMessageMarker(
    private val viewModel: EmerChatViewModel,
    private val message: MessageDataProto.ChatMessage,
) {

    suspend fun mark() {
        // Suspends 30000 ms; if the coroutine is cancelled during this delay, no bubble is added.
        delay(30000)
        viewModel.chatBubbleList.addMessage(
            ChatBubble(message, MessageType.SEND, MessageDeliveryStatus.FAILED, true)
        )
    }
}
