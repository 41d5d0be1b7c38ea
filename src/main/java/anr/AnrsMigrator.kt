package anr

import android.content.Context
import app.callbacks2.ExitInfoProvider
import com.instabug.commons.caching.SessionCacheDirectory
import java.io.File
import java.util.concurrent.Executor

/**
 * Turns the background-ANR files old sessions left ("bg_anr" directories) into ANR incidents of
 * those sessions.
 */
class AnrsMigrator(
    private val directory: SessionCacheDirectory,
    private val exitInfoProvider: ExitInfoProvider,
    private val executor: Any?,
    private val configurations: Any?
) {
    /** A session directory can be migrated when it holds a background-ANR directory. */
    fun isMigratable(sessionDirectory: File): Boolean = File(sessionDirectory, "bg_anr").isDirectory

    fun getAnrDirectory(sessionDirectory: File): File? = File(sessionDirectory, "bg_anr").takeIf { it.isDirectory }

    /** An ANR directory is migrated once: not one changed at the same time as the one accepted before. */
    fun shouldMigrate(context: Context, anrDirectory: File, lastMigratedTimestamp: Long): Boolean =
        anrDirectory.lastModified() != lastMigratedTimestamp && !anrDirectory.listFiles().isNullOrEmpty()

    /** The incident of one ANR file: its id is the file's name, its session the session directory's name. */
    fun toIncident(context: Context, anrFile: File): AnrRecord? {
        val payload = runCatching { anrFile.readText() }.getOrNull() ?: return null
        return AnrRecord(anrFile.name, payload).apply {
            sessionId = anrFile.parentFile?.parentFile?.name
        }
    }
}
