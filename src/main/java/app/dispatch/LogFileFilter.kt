package app.dispatch

import norlavo.SessionDirectoryRoot
import app.norlavo.SessionFileManager
import java.io.File
import java.io.FileFilter

/**
 * Filters out the entry named after the current span: for tags 0 and 1 only other directories are accepted,
 * otherwise any other file.
 */
class LogFileFilter(
    val any: Any,
    val tag: Int
) : FileFilter
{
    override fun accept(file: File): Boolean
    {
        return when (tag)
        {
            0 ->
            {
                val directory = any as DataHubDirectory
                // Only directories pass, so plain files at this level are skipped. With a null
                // excludedName, no directory is excluded.
                file.isDirectory && file.name != directory.excludedName
            }
            1 ->
            {
                val root = any as SessionDirectoryRoot
                file.isDirectory && file.name != root.directoryName
            }
            else ->
            {
                val manager = any as SessionFileManager
                // Unlike tags 0 and 1, plain files pass here too.
                file.name != manager.currentSpanId
            }
        }
    }
}
