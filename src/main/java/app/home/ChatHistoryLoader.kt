/*
 * Rebuilds the chat screen's message list from the data attached to realtime presence members.
 * Each member's data is decoded into a message proto and sorted into chat messages, commands and
 * message responses. From these the loader builds one ChatData entry per message, plus an optional
 * leading status entry. It then sets the view model's connection and mic flags, prepends the view
 * model's initial messages, and publishes the list and its count. All state it reads and writes
 * lives on the shared EmerChatViewModel.
 */
package app.home

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.data.remote.realtime.model.ChatMessage
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.TimeFormatter.Companion.formatTimeInDefaultZone
import com.onstar.guardian.R

class ChatHistoryLoader(
    private val viewModel: EmerChatViewModel
) {

    suspend fun load() {
        // The messenger must be an AblyRealtimeMessenger or this cast throws; members whose data
        // decodes to null are dropped by mapNotNull.
        val pendingMessages = (viewModel.realtimeMessenger as AblyRealtimeMessenger).fetchPresenceMembers()
            .mapNotNull { AblyRealtimeMessenger.decodeMessageData(it.data) }
        // Cleared up front and refilled only at the end, so a repeat call replaces the list rather
        // than appending to it.
        viewModel.messages.clear()

        val finalChatHistory: ArrayList<ChatData> = arrayListOf()
        // Each filtered list keeps the presence order, which decides which match firstOrNull picks
        // below.
        val chatMessages = pendingMessages.filter { it.hasChatMessage() }
        val commandMessages = pendingMessages.filter { it.hasCmdMessage() }
        val messageResponses = pendingMessages.filter { it.hasChatMessageResponse() }

        // Only the first advisor command decides whether the chat was started as an emergency
        commandMessages.firstOrNull {
            it.publisherId == "ADVISOR"
        }?.takeIf {
            it.cmdMessage.cmdMsg == MessageDataProto.CmdMessage.ChannelCmd.STARTEMER
        }?.let {
            // Status entry with empty id and timestamp; it ends up after the initial messages but
            // before every chat message.
            finalChatHistory.add(
                ChatData(
                    messageGroup = arrayListOf(
                        ChatMessage(
                            id = "",
                            message = viewModel.appContext.getString(R.string.home_label_emergency_chat_advisorConnectedNoPlaceholder),
                            timestamp = "",
                        )
                    ),
                    messageGroupType = MessageType.STATUS,
                    messageStatus = MessageDeliveryStatus.NONE,
                    isVisible = true,
                )
            )
        }

        // Advisor-published messages become RECEIVE entries with status NONE; any other publisher
        // gives SEND with DELIVERED.
        chatMessages.forEach { message ->
            var timestamp = message.chatMessage.msgSentTimestamp
            // Use the time the message was received, when a response reports it
            messageResponses.firstOrNull {
                // Only the first RECEIVED response that refers to this message id is used; with
                // none, the sent timestamp stays.
                it.chatMessageResponse.refMsgId == message.chatMessage.msgId &&
                        it.chatMessageResponse.msgStatus == MessageDataProto.ChatMessageResponse.MessageStatus.RECEIVED
            }?.let {
                timestamp = it.chatMessageResponse.msgStatusTimestamp
            }

            if (message.publisherId == "ADVISOR") {
                // An advisor message counts as read if any READ response refers to its id; unread
                // ones are recorded in receivedMessageIds.
                val isRead = messageResponses.any {
                    it.chatMessageResponse.refMsgId == message.chatMessage.msgId &&
                            it.chatMessageResponse.msgStatus == MessageDataProto.ChatMessageResponse.MessageStatus.READ
                }
                if (!isRead) viewModel.receivedMessageIds.add(message.chatMessage.msgId)
            }
            finalChatHistory.add(
                ChatData(
                    messageGroup = arrayListOf(
                        ChatMessage(
                            id = message.chatMessage.msgId,
                            message = message.chatMessage.msgTxt,
                            timestamp = formatTimeInDefaultZone(viewModel.dateTimeUtil, timestamp)
                        )
                    ),
                    messageGroupType = if (message.publisherId == "ADVISOR") MessageType.RECEIVE else MessageType.SEND,
                    messageStatus = if (message.publisherId == "ADVISOR") MessageDeliveryStatus.NONE else MessageDeliveryStatus.DELIVERED,
                    isVisible = true,
                )
            )
        }

        // Leaves the screen in the reconnected, mic-muted, not-connected state before the list is
        // shown.
        viewModel.reconnectedState.postValue(true)
        viewModel.micMutedState.postValue(true)
        viewModel.wasConnected.value = true
        viewModel.isConnected.value = false

        val initialMessages = viewModel.buildInitialMessages()
        // Initial messages go to the front, so [status, A, B] with initial [I] becomes [I, status,
        // A, B].
        finalChatHistory.addAll(0, initialMessages)

        if (finalChatHistory.isNotEmpty()) viewModel.messages.addAll(finalChatHistory)

        viewModel.addTypingIndicator()
        viewModel.isTyping.value = false
        viewModel.isInitialized = true
        // Runs after isInitialized is set, with the call's current mute value cast to Boolean?.
        viewModel.onMicMuteChanged(viewModel.callState.isMuted.value as Boolean?)
        // Posted last, so the count reflects every add made above.
        viewModel.messageCount.postValue(viewModel.messages.size)
    }
}
