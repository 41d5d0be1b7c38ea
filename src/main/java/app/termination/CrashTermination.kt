package app.termination

import android.content.Context
import model.Attachment
import state.AppState
import java.io.File

/**
 * One unexpected termination of the app as it is uploaded: its id (its directory's name), the
 * state captured with it, the token the server hands back, its attachments and the upload state
 * (2 the state logs are due, 4 the attachments are due, 3 ready for deletion).
 */
class CrashTermination(val id: String) {
    var state: AppState? = null

    var uploadState: Int = 2

    var crashToken: String? = null

    private val attachments = ArrayList<Attachment>()

    fun getAttachments(): List<Attachment> = attachments

    /** The termination's directory in the SDK's files. */
    fun getDirectory(context: Context): File = File(File(context.filesDir, "terminations"), id)

    /** The file the termination's state was saved to. */
    fun getStateFile(context: Context): File = File(getDirectory(context), "termination_state")
}
