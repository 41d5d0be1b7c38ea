package crash

import model.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/** A crash report: its id and the attachments uploaded with it. */
class Crash(val id: String) {
    private val attachments = CopyOnWriteArrayList<Attachment>()

    fun getAttachments(): MutableList<Attachment> = attachments
}
