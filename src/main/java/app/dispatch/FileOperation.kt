/*
 * Transformer whose work is chosen by kind. Kind 0 makes sure a batch text file named after name
 * exists in a storage directory; kind 1 deletes a subdirectory of that name recursively. Any other
 * kind returns a session directory only if it exists on disk, otherwise null. Kinds 0 and 1 return
 * Unit.
 */
package app.dispatch

import app.analytics.StorageFile
import app.analytics.Transformer
import app.files.FileHelpers
import app.norlavo.SessionDirectory
import app.results.reportOnFailure
import java.io.File

class FileOperation(val name: String, val kind: Int) : Transformer {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val monitoringDirectory = input as StorageFile
                val result = runCatching {
                    val lastCreated = FileHelpers.getLastCreated(monitoringDirectory) as StorageFile?
                    lastCreated?.let { FileHelpers.getLogs(lastCreated) }
                    val newBatch = File(monitoringDirectory, "$name.txt")
                    // An existing file is kept, so repeated calls with name s1 reuse one s1.txt;
                    // failures are reported, not thrown.
                    if (!newBatch.exists()) FileHelpers.createNewFile(newBatch)
                    newBatch
                }
                result.reportOnFailure("[File Op] Failed to create new batch file (Hub Op).")
                Unit
            }

            1 -> {
                val dir = input as File
                val sessionDir = File(dir, name)
                if (sessionDir.exists()) sessionDir.deleteRecursively()
                Unit
            }

            else -> {
                val sessionId = name
                val tempDir = input as File
                val sessionDirectory = SessionDirectory(tempDir, sessionId)
                if (sessionDirectory.directory().exists()) sessionDirectory else null
            }
        }
    }
}
