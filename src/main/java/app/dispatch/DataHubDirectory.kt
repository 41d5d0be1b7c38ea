package app.dispatch

import app.analytics.FolderSnapshot
import app.analytics.StorageFile
import app.results.getOrReportError

/**
 * The "data-hub" directory of a data store. Its sub-directories are named after launch ids,
 * the one named [excludedName] being the current launch.
 */
class DataHubDirectory(parent: StorageFile, val excludedName: String?) : FolderSnapshot(parent, "data-hub")
{
    override fun getCurrentDirectory(): StorageFile?
    {
        // There is no current launch directory when excludedName is null.
        return excludedName?.let()
        {
            LaunchDirectory(this, it)
        }
    }

    /** List and get sub-directories under this directory, except the current launch one */
    override fun getOldDirectories(): List<StorageFile>
    {
        return runCatching()
        {
            // A failed or null listing gives an empty list. With a null excludedName, every
            // sub-directory counts as old.
            listFiles(LogFileFilter(this, 0))?.map { file -> LaunchDirectory(this, file.name) } ?: emptyList()
        }.getOrReportError(emptyList(), "Error while getting hub old directories.")
    }
}
