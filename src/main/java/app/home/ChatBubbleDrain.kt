/*
 * Feeds queued chat bubbles to the emergency chat view model in order, one message at a time.
 */
package app.home

import com.gm.guardian.data.remote.realtime.model.ChatBubble
import kotlin.collections.ArrayDeque

internal class ChatBubbleDrain(
  private val viewModel: EmerChatViewModel,
) : Function1<ArrayDeque<ChatBubble>?, Unit> {
  override fun invoke(q: ArrayDeque<ChatBubble>?) {
    while (q != null && !q.isEmpty()) {
      // Each pass takes the first bubble from the view model's chatBubbleList and passes its
      // fields to addOrUpdateMessage. The !! throws if that list is absent.
      val bubble = viewModel.chatBubbleList.value?.removeFirst()
      bubble!!
      viewModel.addOrUpdateMessage(bubble.messageData, bubble.messageGroupType, bubble.messageStatus, bubble.isVisible)
    }
  }
}
