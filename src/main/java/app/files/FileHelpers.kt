package app.files

import java.io.File

/**
 * File helpers of the SDK's log store: the newest file of a directory, a file's log lines, and
 * creating a file together with its directory.
 */
object FileHelpers {
    /** The most recently modified file of [directory]; null when it holds none or can't be read. */
    @JvmStatic
    fun getLastCreated(directory: File): File? = directory.listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }

    /** The lines stored in [file]; empty when it does not exist. */
    @JvmStatic
    fun getLogs(file: File): List<String> = if (file.isFile) file.readLines() else emptyList()

    /** Creates [file], and its parent directories first; false when it already existed. */
    @JvmStatic
    fun createNewFile(file: File): Boolean {
        file.parentFile?.mkdirs()
        return file.createNewFile()
    }
}
