/*
 * Reacts to Ably connection state changes by updating every chat view model registered as a
 * listener on the messenger's realtime data processor. On connect it reloads chat history and
 * signals a reconnect, and on disconnect it signals a disconnect. It then logs the new state.
 */
package adviser

import kotlinx.coroutines.launch
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.logdIfDebug
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.realtime.ConnectionStateListener
import io.ably.lib.realtime.ConnectionStateListener.ConnectionStateChange
import app.home.ConnectionEvent
import app.home.EmerChatViewModel

class AblyConnectionListener(val ablyRealtimeMessenger: AblyRealtimeMessenger) :
    ConnectionStateListener {
    override fun onConnectionStateChanged(stateChange: ConnectionStateChange) {
        with(ablyRealtimeMessenger.realtimeDataProcessor) {
            // Only listeners that are EmerChatViewModel instances are touched, and every other
            // listener type is skipped.
            listeners.filterIsInstance(EmerChatViewModel::class.java).forEach { chatViewModel ->
                when (stateChange.current) {
                    ConnectionState.connected -> {
                        // A null value counts as not typing, so the history reload is skipped.
                        if (chatViewModel.isTyping.value == true) {
                            chatViewModel.coroutineScope.launch {
                                chatViewModel.loadChatHistory()
                            }
                        }
                        // Both flags must be exactly false; a true or null value in either one
                        // suppresses the reconnect event.
                        if (chatViewModel.isConnected.value == false && chatViewModel.reconnectedState.value == false) {
                            chatViewModel.onConnectionStateChanged(ConnectionEvent.CHAT_RECONNECTED)
                        }
                    }
                    ConnectionState.disconnected -> {
                        // A disconnect is reported only after a reconnect has been recorded; false
                        // or null skips it.
                        if (chatViewModel.reconnectedState.value == true) {
                            chatViewModel.onConnectionStateChanged(ConnectionEvent.CHAT_DISCONNECTED)
                        }
                    }
                    else -> {}
                }
            }
        }
        logdIfDebug("ABLY_APP", stateChange.current.toString())
    }
}
