/*
 * Writes a serialized snapshot of app state to disk on a schedule, building each one from the
 * snapshot before it. Unless the thread is interrupted, each run renames the current snapshot file
 * with an -old suffix. It then reads back the file that getOldSnapshotFile locates and hands that
 * object, with the context, to the producer. The result is written as the current snapshot, and
 * the old file is deleted last. Subclasses supply createSnapshot.
 */
package app.snapshot

import android.content.Context
import app.config.CachingManager
import app.diagnostics.DiagnosticsManager
import app.brilaro.Logger2
import app.identity.PeriodicTaskScheduler
import app.storage.SnapshotFileHelper
import app.util.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

internal abstract class SnapshotCaptor(val configurations: CachingManager) : PeriodicTaskScheduler(
    configurations.executorFactory,
) {
    override val taskName: String
        get() = "TerminationSnapshot"
    override val periodSeconds: Long
        get() = 2
    override val id: Int
        get() = 2

    override fun execute2() {
        // An interrupted thread skips the run entirely, leaving the snapshot files untouched.
        if (Thread.currentThread().isInterrupted) {
            return
        }

        writeSnapshot(::createSnapshot)
    }

    /**
     * Writes a new snapshot to a file.
     */
    fun writeSnapshot(snapshotProducer: (Context, Any?) -> Snapshot) {
        // Without a parent directory, nothing is renamed, written or deleted.
        val snapshotParentDir = configurations.parentDirProvider() ?: return

        // move existing to be old
        val utils = SnapshotFileHelper
        val existingSnapshotDir: File? = DiagnosticsManager
            .getSnapshotDir(snapshotParentDir)
            .takeIf { it.exists() }
        if (existingSnapshotDir != null) {
            // The rename must come before the write, or the new snapshot would replace the one the
            // producer needs as its previous state.
            Logger2.renameFile(existingSnapshotDir, "${existingSnapshotDir.name}-old")
        }

        // create new snapshot
        val context = configurations.traceConfig()
        // With a null context, no new snapshot is written, but the cleanup at the end still runs.
        if (context != null) {
            // ensure snapshots directory exists
            if (!snapshotParentDir.exists()) {
                snapshotParentDir.mkdirs()
            }

            val prevSnapshot: Any? = utils
                .getOldSnapshotFile(snapshotParentDir)
                .takeIf { it.exists() }
                ?.let { file ->
                    val result = runCatching {
                        FileInputStream(file).use { fis -> ObjectInputStream(fis).use { it.readObject() } }
                    }
                    // Read failures are caught by runCatching and handed to getOrReportError
                    // rather than thrown out of the periodic task.
                    AppUtils.getOrReportError(false, "Error while reading serialized file.", result, null)
                }

            val newSnapshot = snapshotProducer(context, prevSnapshot)
            Logger2.writeSerializable(DiagnosticsManager.getSnapshotDir(snapshotParentDir), newSnapshot)
        }

        // delete old snapshot
        utils.getOldSnapshotFile(snapshotParentDir).takeIf { it.exists() }?.delete()
    }

    /**
     * Create new snapshot instance using the previous snapshot and the current app state.
     *
     * @param context The context.
     * @param prevSnapshot The previous snapshot.
     * @return The new snapshot.
     */
    abstract fun createSnapshot(context: Context, prevSnapshot: Any?): Snapshot
}
