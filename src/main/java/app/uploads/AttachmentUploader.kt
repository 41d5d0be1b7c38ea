package app.uploads

import android.content.Context
import app.termination.CrashTermination
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The stored terminations: each one's upload state by id, and its directory of files, which
 * delete removes together with the entry.
 */
object AttachmentUploader {
    private val uploadStates = ConcurrentHashMap<String, Int>()

    /** Keeps the termination's current upload state. */
    fun update(termination: CrashTermination) {
        uploadStates[termination.id] = termination.uploadState
    }

    /** The upload state kept for the termination with [id], or null when none is kept. */
    fun uploadStateOf(id: String): Int? = uploadStates[id]

    /** Drops the termination and deletes its directory with everything in it. */
    fun delete(context: Context, termination: CrashTermination) {
        uploadStates.remove(termination.id)
        termination.getDirectory(context).deleteRecursively()
    }
}
