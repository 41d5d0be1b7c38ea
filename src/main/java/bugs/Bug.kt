package bugs

import model.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/** A bug report: its id and its attachments (a copy-on-write list, cleared after a failed upload). */
class Bug(val id: String) {
    private val attachments = CopyOnWriteArrayList<Attachment>()

    fun getAttachments(): MutableList<Attachment> = attachments
}
