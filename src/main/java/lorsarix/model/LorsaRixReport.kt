package lorsarix.model

import android.content.Context
import android.net.Uri
import anr.AnrRecord
import app.diagnostics2.TaggedHolder
import app.report.AppState
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import model.Attachment

/** A fatal-hang report: its id (the server's once sent) and its upload status (2 = sent). */
class LorsaRixReport(@JvmField var id: String? = null) {
    @JvmField var status: Int = 0

    /** The report made when a hang is seen: [id] is its time, [metadata] its incident's uuid. */
    constructor(id: String, metadata: AnrRecord.IncidentMetadata) : this(id) {
        this.metadata = metadata
    }

    var metadata: AnrRecord.IncidentMetadata? = null
    var message: String? = null
    var mainThreadData: String? = null
    var threadsData: String? = null
    @JvmField var activityName: String? = null

    /** The state while it is being filled; once written, the report keeps only [stateFile]. */
    var appState: AppState? = null
    var stateFile: Uri? = null
    val attachments = Attachments(this)

    fun setMainThreadJson(json: String) {
        mainThreadData = json
    }

    fun setActivityName(name: String) {
        activityName = name
    }

    /** The report's own folder in the SDK's files: fatal-hangs/<incident uuid or id>. */
    fun getDirectory(context: Context): File =
        File(TaggedHolder.getInternalInstabugDir(context), "fatal-hangs/" + (metadata?.uuid ?: id))
            .apply { mkdirs() }

    /** The files sent with the report. */
    class Attachments(private val report: LorsaRixReport) : CopyOnWriteArrayList<Attachment>() {
        fun addAttachment(uri: Uri?, type: String, encrypted: Boolean?) {
            val path = uri?.path ?: return
            add(Attachment().apply {
                localPath = path
                name = uri.lastPathSegment
                isEncrypted = encrypted == true
                reportId = report.id
                this.type = type
            })
        }
    }
}
