package adviser

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.model.MessageDataProto
import kotlin.jvm.internal.Ref

internal class ChatHistoryScanner(
    private val messenger: AblyRealtimeMessenger,
    private val state: Ref.BooleanRef,
    private val results: MutableList<MessageDataProto.MessageData>
) {
    // Collects chat history page by page until the current user's own start command is found
    suspend fun scan() {
        // Without a chat channel name there is nothing to scan, and results stays as it was.
        val channelName = messenger.userDataManager.chatChannel ?: return
        val channel = messenger.ablyRealtime.channels.get(channelName, messenger.channelOptions)
        var result = channel.history(null)
        while (true) {
            // Checked before each page, so once state.element is true no further page is read.
            if (state.element) break
            result.items().forEach { message ->
                val messageData = AblyRealtimeMessenger.decodeMessageData(message.data)
                if (messageData != null) {
                    results.add(messageData)
                    // Only a start command published by the current user ends the scan; that
                    // message is already added to results.
                    if (messageData.hasCmdMessage() && messageData.cmdMessage.cmdMsg == MessageDataProto.CmdMessage.ChannelCmd.STARTEMER) {
                        if (messageData.publisherId == messenger.userDataManager.userProfile?.guid) {
                            state.element = true
                            return
                        }
                    }
                }
            }
            if (!result.hasNext()) break
            result = result.next()
        }
    }
}
