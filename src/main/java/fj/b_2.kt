package fj

import iw.Attachment
import java.io.File

/** Checks on report files and session states. */
object b_2 {
    /** Whether the attachment's file is there and readable as plain data (decrypted). */
    @JvmStatic
    fun h(attachment: Attachment): Boolean = attachment.c?.let { File(it) }?.let { it.exists() && it.canRead() } ?: false

    /** Logs the session state a migration carries. */
    @JvmStatic
    fun z(state: Any?) {
        app.brilaro.Logger2.verbose("Trm Migrator-> state $state")
    }
}
