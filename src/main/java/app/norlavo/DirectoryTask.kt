/*
 * Adapts a DirectoryOperation into a Callable for the background executor, and picks what the
 * operation receives from the type code. Type 0 passes the main directory. Type 1 passes a
 * SessionDirectory list built from the main directory's subfolders. Any other value passes the
 * SessionDirectory named by the manager's currentSpanId.
 */
package app.norlavo

import java.io.FileFilter
import java.util.concurrent.Callable

import operations.DirectoryOperation

internal class DirectoryTask<T : Any?>(
    private val operation: DirectoryOperation<T>,
    private val fileManager: SessionFileManager,
    private val type: Int,
) : Callable<T?> {

    override fun call(): T? {
        return when (type) {
            TYPE_MAIN_DIR -> {
                // Without a context the main directory is null, so the operation is skipped and
                // call returns null.
                fileManager.getMainDirectory()?.let {
                    operation.invoke(it)
                }
            }

            TYPE_SESSION_DIRS -> {
                val mainDir = fileManager.getMainDirectory()
                val sessionDirs = mainDir?.listFiles(FileFilter { it.isDirectory })
                val list = sessionDirs?.let {
                    it.map { session ->
                        SessionDirectory(mainDir, session.name)
                    }
                } ?: emptyList()

                // This call is unconditional, so with no main directory the operation still runs,
                // on an empty list.
                operation.invoke(list)
            }

            else -> {
                val watchedSession = fileManager.currentSpanId
                val sessionDir = watchedSession?.let {
                    fileManager.getMainDirectory()
                }

                val sessionDirectory = watchedSession?.let {
                    sessionDir?.let {
                        SessionDirectory(sessionDir, watchedSession)
                    }
                }

                sessionDirectory?.let {
                    operation.invoke(it)
                }
            }
        }
    }

    companion object {
        const val TYPE_MAIN_DIR = 0
        const val TYPE_SESSION_DIRS = 1
    }

}
