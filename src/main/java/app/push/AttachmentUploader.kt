package app.push

import app.executor.Executors2
import app.mapping.BaseSessionData
import app.network6.Header
import app.network6.RequestBuilder
import chat.MessageState
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import java.io.IOException

/**
 * Sends what the chats hold offline: each message waiting to be sent goes to its chat's messages
 * endpoint, one after another on the chats' executor, and is marked SENT once the server took it.
 */
class AttachmentUploader private constructor() {
    private val networkManager = NetworkManager()

    fun start() {
        Executors2.getExecutor("chats-sync-executor").execute {
            for (message in BaseSessionData.getOfflineMessages()) {
                val builder = RequestBuilder()
                builder.endpoint = "/chats/" + message.chatId + "/messages"
                builder.method = "POST"
                builder.addParam(Header("message_id", message.id))
                builder.addParam(Header("body", message.body))
                networkManager.doRequestOnSameThread(1, builder.build(), object : app.network6.ResponseCallback {
                    override fun onSucceeded(response: Any?) {
                        if (response is RequestResponse) message.messageState = MessageState.SENT
                    }

                    override fun parseResponse(response: Any?) {}

                    override fun onFailure2(e: IOException) {}
                })
            }
        }
    }

    companion object {
        private val shared by lazy { AttachmentUploader() }

        @JvmStatic
        fun getInstance(): AttachmentUploader = shared
    }
}
