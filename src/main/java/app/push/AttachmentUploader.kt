package app.push

import app.executor.Executors2
import app.mapping.BaseSessionData
import app.network6.Header
import app.network6.RequestBuilder
import chat.MessageState
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import org.json.JSONException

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

        /**
         * Sends the files [message] carries, one request each, once the message itself was sent. A
         * file that is no longer on disk stops the upload with FileNotFoundException.
         */
        @JvmStatic
        @Throws(JSONException::class, FileNotFoundException::class)
        fun upload(message: chat.ChatMessage) {
            for (attachment in message.attachments) {
                val file = File(attachment.localPath ?: continue)
                if (!file.exists()) throw FileNotFoundException(file.path)
                val request = RequestBuilder().apply {
                    method = "POST"
                    endpoint = "/chats/${message.chatId}/messages/${message.id}/attachments"
                    this.file = file
                    isMultipart = true
                    addParam(Header("metadata[file_type]", attachment.type))
                    addParam(Header("metadata[file_name]", attachment.name))
                }.build()
                shared.networkManager.doRequest("CHATS", 1, request, null)
            }
        }
    }
}
