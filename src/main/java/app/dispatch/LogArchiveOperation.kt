/*
 * A transformer whose behaviour is fixed by tag. Tag 0 removes the one entry of a directory that
 * FileComparator(2) sorts first, and it reports any failure without throwing. Any other tag
 * gzip-compresses a session directory's logs file into its compressed logs file and then deletes
 * the logs file. On that path every failure is rethrown, wrapped with code "554".
 */
package app.dispatch

import app.analytics.StorageFile
import app.analytics.Transformer
import app.bindings.createDirectories
import app.bindings.createNewFileDefensive
import app.bindings.deleteDefensive
import app.bindings.ifExists
import app.results.reportIfFailure
import app.norlavo.SessionDirectory
import app.sorting.FileComparator
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

/**
 * For tag 0, deletes the oldest batch file of a directory; otherwise gzip-compresses the session replay
 * logs file into the compressed logs file and deletes the original.
 */
class LogArchiveOperation(val tag: Int) : Transformer
{
    override fun invoke(input: Any): Any?
    {
        return when (tag)
        {
            0 ->
            {
                // The cast is outside runCatching, so an input of the wrong type throws to the
                // caller instead of being reported.
                val directory = input as StorageFile
                runCatching()
                {
                    // A null listing or an empty listing turns the whole chain into a no-op. At
                    // most one file is deleted per call.
                    directory.listFiles()
                        ?.sortedWith(FileComparator(2))
                        ?.firstOrNull()
                        ?.deleteDefensive()
                }.reportIfFailure("[File Op] Failed to deleted oldest batch file (Hub Op).")
                // Unit is returned whether or not anything was deleted.
                Unit
            }
            else ->
            {
                val directory = input as SessionDirectory
                val result = runCatching()
                {
                    // If the logs file is absent, nothing is compressed or deleted, and the result
                    // is a success.
                    directory.logsFile.takeIf { it.exists() }?.let()
                    { logsFile ->
                        FileInputStream(logsFile).use()
                        { inputStream ->
                            val compressedFile = directory.compressedLogsFile

                            // The parent directories are created before the file itself, so that
                            // creating the file can succeed.
                            compressedFile.parentFile?.let()
                            { parent ->
                                if (!parent.exists())
                                    parent.createDirectories()
                            }

                            if (!compressedFile.exists())
                                compressedFile.createNewFileDefensive()

                            // FileOutputStream is opened without append, so any earlier compressed
                            // content is overwritten. A null from ifExists() is turned into
                            // FileCreationException.
                            compressedFile.ifExists()?.let()
                            { outputFile ->
                                GZIPOutputStream(FileOutputStream(outputFile)).use()
                                { outputStream ->
                                    inputStream.copyTo(outputStream, 1024)
                                }
                            } ?: throw com.instabug.library.norlavo.monitoring.FileCreationException(directory.compressedLogsFile.toString())
                        }
                    }

                    // This runs only after compression has finished without throwing, so a failed
                    // copy leaves the original logs in place.
                    directory.logsFile.takeIf { it.exists() }?.deleteDefensive()
                }

                result.exceptionOrNull()?.let()
                {
                    throw com.instabug.library.norlavo.monitoring.SessionReplayException("554", "Failed to compress logs file", it)
                }
                // This line is reached only on success. Its value is discarded in favour of Unit.
                result.getOrThrow()
                Unit
            }
        }
    }
}
