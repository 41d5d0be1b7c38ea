package app.push

import app.network6.Header
import app.network6.RequestBuilder
import chat.ChatMessage
import com.instabug.library.networkv2.NetworkManager
import org.json.JSONException
import java.io.File
import java.io.FileNotFoundException

/** Sends the files a chat message carries, one request each, after the message itself was sent. */
object AttachmentUploader {
    /** A file that is no longer on disk stops the upload with FileNotFoundException. */
    @JvmStatic
    @Throws(JSONException::class, FileNotFoundException::class)
    fun upload(message: ChatMessage) {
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
            NetworkManager.newInstance().doRequest("CHATS", 1, request, null)
        }
    }
}
