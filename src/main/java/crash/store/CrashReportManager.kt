package crash.store

import app.diagnostics2.TaggedHolder
import app.executor.BackgroundExecutor
import app.report3.InstabugSdk
import java.io.File

/**
 * The crash reports' directory: its files, listed without the watchers' file, and the watchers
 * that must consent before old reports are cleansed. Tasks on it run on [executor].
 */
class CrashReportManager(val executor: BackgroundExecutor) {
    /** Watcher id to whether it consented to cleansing. */
    val watchers = HashMap<Int, Boolean>()

    /** The file, inside [fileDirectory], the watchers are kept in. */
    val fileName: String? = "crashes-watchers"

    val fileDirectory: File?
        get() = InstabugSdk.getApplicationContext()?.let { File(TaggedHolder.getInternalInstabugDir(it), "crash-reports") }

    /** The directory that holds the watchers' file. */
    val lazyFile: Lazy<File?> = lazy { fileDirectory }

    /** The older reports' directory. */
    fun secondaryDirectory(): File? =
        InstabugSdk.getApplicationContext()?.let { File(TaggedHolder.getInternalInstabugDir(it), "crashes") }

    /** The files of [directory] except the watchers' file; none when it is missing. */
    fun listFiles(directory: File?): List<File> =
        directory?.listFiles(NameExcludeFilter(this, 0))?.toList().orEmpty()

    /** Writes the watchers into their file, one "id:consent" line each. */
    fun persist() {
        val directory = lazyFile.value ?: return
        directory.mkdirs()
        File(directory, fileName!!).writeText(watchers.entries.joinToString("\n") { "${it.key}:${it.value}" })
    }

    companion object {
        /** The file named [fileNameInput] in [directory], when it exists. */
        fun findFile(directory: File, fileNameInput: String): File? =
            File(directory, fileNameInput).takeIf { it.exists() }

        /** A report's state file ("<name>-state" beside it), when it exists. */
        fun pairedFile(file: File): File? =
            File(file.parentFile, file.name + "-state").takeIf { it.exists() }
    }
}
