package crash

import model.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/** A crash report: its id and the attachments uploaded with it. */
class Crash(val id: String) {
    private val attachments = CopyOnWriteArrayList<Attachment>()

    /** The app's state when it crashed; its file is removed with the crash. */
    var state: state.ActivityReflection? = null

    fun getAttachments(): MutableList<Attachment> = attachments
}
