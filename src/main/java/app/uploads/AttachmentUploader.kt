package app.uploads

import android.content.Context
import app.termination.CrashTermination
import java.util.concurrent.ConcurrentHashMap

/** The stored terminations, by id, while they wait to be sent or deleted. */
object AttachmentUploader {
    @JvmField val terminations = ConcurrentHashMap<Long, CrashTermination>()

    @JvmStatic
    fun update(termination: CrashTermination) {
        terminations[termination.id] = termination
    }

    @JvmStatic
    fun delete(context: Context, termination: CrashTermination) {
        terminations.remove(termination.id)
        termination.attachments.forEach { a -> a.localPath?.let { java.io.File(it).delete() } }
    }
}
