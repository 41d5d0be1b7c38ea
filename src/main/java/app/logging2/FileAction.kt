/*
 * Function object whose kind picks its action: kind 0 deletes the file at a Path and returns Unit,
 * ignoring whether the delete succeeded. Kinds 1, 2, 3 and any other value return true for a File
 * that is not a directory.
 */
package app.logging2

import java.io.File
import java.nio.file.Path
import kotlin.jvm.internal.Lambda

class FileAction(val kind: Int) : Lambda<Any>(1), (Any?) -> Any
{
    fun isNotDirectory(file: File): Boolean = when (kind) {
        1 -> !file.isDirectory
        2 -> !file.isDirectory
        else -> !file.isDirectory
    }

    override operator fun invoke(p0: Any?): Any = when (kind) {
        0 -> {
            (p0 as Path).toFile().delete()
            Unit
        }
        // The cast throws ClassCastException when the argument is not a File.
        1 -> isNotDirectory(p0 as File)
        2 -> isNotDirectory(p0 as File)
        else -> isNotDirectory(p0 as File)
    }

    companion object {
        val DELETE: FileAction = FileAction(0)
        val NOT_DIRECTORY_1: FileAction = FileAction(1)
        val NOT_DIRECTORY_2: FileAction = FileAction(2)
        val NOT_DIRECTORY_3: FileAction = FileAction(3)
    }
}
