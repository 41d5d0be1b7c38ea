/*
 * Deletes the directory entries beyond limit, taking them from the front of the listing as sorted
 * by FileOrder(4), and passes any failure to reportOnFailure.
 */
package app.analytics

import logging.errorMessage
import comparators.FileOrder
import fileutils.deleteFile
import app.brilaro.Logger2 as HubLog
import app.results.reportOnFailure

class FileLimitCleaner(
    val limit: Int
) : Transformer {

    override fun invoke(input: StorageFile) {
        kotlin.runCatching {
            HubLog.debug("[File Op] Deleting oldest files on limit $limit in parent directory $input")

            val files = input.listFiles()?.sortedWith(FileOrder(4)) ?: emptyList()

            // Nothing to delete while the directory is within the limit.
            val deleteCount = files.size - limit
            if (deleteCount < 0) return

            // With 7 files and limit 5, deleteCount is 2, so indices 0 and 1 are deleted; a null
            // listing counts as empty.
            for (index in 0 until deleteCount) {
                files[index].deleteFile()
            }
        }.reportOnFailure(errorMessage("[File Op] Error while deleting oldest files on limit."))
    }
}
