package anr

import model.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/** An ANR report: its id and the attachments uploaded with it. */
class Anr(val id: String) {
    private val attachments = CopyOnWriteArrayList<Attachment>()

    fun getAttachments(): MutableList<Attachment> = attachments
}
