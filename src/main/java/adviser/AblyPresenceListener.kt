/*
 * Turns Ably presence events from other clients into connection-state and typing-indicator changes
 * on each EmerChatViewModel registered with the messenger's realtime data processor. Each event is
 * applied to each such view model in turn. A view model's wasConnected, isConnected and
 * reconnectedState are shared between the branches: enter and present set wasConnected, and leave
 * or absent clear it. reconnectedState decides whether a reconnect or disconnect event is raised.
 * Update events only rewrite a trailing ADVISOR_TYPING entry in messages.
 */
package adviser

import app.home.ConnectionEvent
import app.home.EmerChatViewModel
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.data.remote.realtime.model.ChatData
import com.gm.guardian.data.remote.realtime.model.MessageDeliveryStatus
import com.gm.guardian.data.remote.realtime.model.MessageType
import io.ably.lib.realtime.Presence
import io.ably.lib.types.PresenceMessage

class AblyPresenceListener(private val ablyRealtimeMessenger: AblyRealtimeMessenger) :
        Presence.PresenceListener {
    override fun onPresenceMessage(presenceMessage: PresenceMessage) {
        // Listeners that are not EmerChatViewModel instances get no presence handling at all.
        with(ablyRealtimeMessenger.realtimeDataProcessor.listeners.filterIsInstance<EmerChatViewModel>()) {
            forEach { listener ->
                // presence messages sent by this user are ignored
                if (presenceMessage.clientId != listener.userProfile?.guid) {
                    when (presenceMessage.action) {
                        PresenceMessage.Action.enter -> {
                            listener.sendPresenceUpdate("PRESENT")
                            listener.wasConnected.value = true
                            // CHAT_RECONNECTED fires only when isConnected is false and
                            // reconnectedState is exactly false; a null reconnectedState never
                            // fires it.
                            if (!listener.isConnected.value && listener.reconnectedState.value == false) {
                                listener.onConnectionStateChanged(ConnectionEvent.CHAT_RECONNECTED)
                            }
                            // isConnected is cleared after the check whether or not the event
                            // fired.
                            listener.isConnected.value = false
                        }
                        PresenceMessage.Action.present -> {
                            listener.wasConnected.value = true
                            listener.reconnectedState.value = true
                        }
                        PresenceMessage.Action.leave, PresenceMessage.Action.absent -> {
                            // After the first leave or absent clears wasConnected, repeated ones
                            // change nothing until an enter or present sets it again.
                            if (listener.wasConnected.value) {
                                listener.wasConnected.value = false
                                if (listener.reconnectedState.value == true) {
                                    listener.onConnectionStateChanged(ConnectionEvent.CHAT_DISCONNECTED)
                                }
                            }
                        }
                        PresenceMessage.Action.update -> {
                            val data = presenceMessage.data.toString()
                            when {
                                data == "TYPING" -> {
                                    val isMessagePending = true
                                    // If messages is empty or its last entry is another type,
                                    // TYPING is dropped.
                                    if (listener.messages.isNotEmpty() &&
                                            listener.messages.last().messageGroupType == MessageType.ADVISOR_TYPING) {
                                        // The last entry is replaced by a new ChatData with
                                        // isMessagePending true, not edited in place.
                                        listener.messages[listener.messages.lastIndex] =  ChatData(arrayListOf(listener.typingIndicator), MessageType.ADVISOR_TYPING, MessageDeliveryStatus.NONE, isMessagePending)
                                    }
                                }
                                data == "PRESENT" -> {
                                    if (listener.messages.isNotEmpty() &&
                                            listener.messages.last().messageGroupType == MessageType.ADVISOR_TYPING) {
                                        val isMessagePending = false
                                        // The same replacement with isMessagePending false, so the
                                        // typing entry stays in the list.
                                        listener.messages[listener.messages.lastIndex] =  ChatData(arrayListOf(listener.typingIndicator), MessageType.ADVISOR_TYPING, MessageDeliveryStatus.NONE, isMessagePending)
                                    }
                                }
                            }
                        }
                        else -> { }
                    }
                }
            }
        }
    }
}
