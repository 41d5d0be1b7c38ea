package bugs

import android.net.Uri
import model.Attachment
import state.ActivityReflection
import java.util.concurrent.CopyOnWriteArrayList

/** A bug report being made: its state, the server's token once sent, the view hierarchy and its attachments. */
class BugReport(val id: String) {
    var state: ActivityReflection? = null
    var token: String? = null
    var viewHierarchy: String? = null
    val attachments = CopyOnWriteArrayList<Attachment>()

    /** Attaches the file at [uri] as [type]; [encrypted] tells whether the file is encrypted. */
    fun addAttachment(uri: Uri?, type: String, encrypted: Boolean) {
        val path = uri?.path ?: return
        attachments.add(Attachment().apply {
            localPath = path
            name = uri.lastPathSegment
            isEncrypted = encrypted
            reportId = this@BugReport.id
            this.type = type
        })
    }
}
