/*
 * Runs one file operation chosen by the task number: 0 deletes a directory, 1 creates it, 2
 * creates it with ancestors, 3 totals session sizes, and any other value zips a session's
 * screenshots. invoke casts its input to match the task, so callers must pass a StorageFile for 0
 * to 2, a list of SessionDirectory for 3, and a SessionDirectory otherwise. The directory
 * operations only log failures, while the zip task rethrows them wrapped. zipFiles is the static
 * helper the zip task uses to write the archive.
 */
package app.analytics

import app.bindings.canonicalFileOrNull
import app.bindings.createNewFileSafely
import app.bindings.deleteDirectory
import app.bindings.ifNotExists
import app.bindings.mkdirSafely
import app.bindings.mkdirsSafely
import app.logging.formatLogMessage
import app.logging.logDebug
import app.logging.logWithTag
import app.results.logIfError
import app.norlavo.SessionDirectory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Transformer to perform the task selected by [task] with the provided input.
 */
class FileTask(private val task: Int) : Transformer {

    fun applyToDirectory(input: StorageFile) {
        when (task) {
            0 -> runCatching {
                logDebug("[File Op] Deleting directory $input")
                // The log branch runs when no canonical file can be resolved, and runCatching
                // means a failed deletion is only logged.
                input.canonicalFileOrNull?.deleteDirectory() ?: run {
                    logWithTag("[File Op] Directory doesn't exist (already deleted)", "IBG-Core")
                }
            }.logIfError(formatLogMessage("[File Op] Error while deleting directory."))

            1 -> runCatching {
                logDebug("[File Op] Making directory $input.")
                // A null from ifNotExists takes the already-exists log path instead of creating
                // anything.
                input.ifNotExists?.mkdirSafely() ?: run {
                    logWithTag("[File Op] Directory already exists.", "IBG-Core")
                }
            }.logIfError(formatLogMessage("[File Op] Error while making directory."))

            else -> runCatching {
                logDebug("[File Op] Making directory $input with ancestors.")
                input.ifNotExists?.mkdirsSafely() ?: run {
                    logWithTag("[File Op] Directory already exists.", "IBG-Core")
                }
            }.logIfError(formatLogMessage("[File Op] Error while making directory with ancestors."))
        }
    }

    /**
     * The suppression is needed because the task 3 cast to List<SessionDirectory> cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(input: Any?): Any? = when (task) {
        0 -> applyToDirectory(input as StorageFile)

        1 -> applyToDirectory(input as StorageFile)

        2 -> applyToDirectory(input as StorageFile)

        // Total size of the given session directories
        3 -> (input as List<SessionDirectory>).fold(0L) { size, directory ->
            val dataSize = directory.rawDataFile.takeIf(File::exists)?.length()
                ?: directory.compressedDataFile.takeIf(File::exists)?.length()
                ?: 0L
            // Screenshot size prefers the loose screenshots folder and falls back to the zipped
            // copy, mirroring data size, which prefers the raw file over the compressed one. For
            // example, a 500-byte raw file plus two 100-byte screenshots adds 700 to the running
            // total.
            val screenshotsSize = StorageFile(directory.sessionDir, "screenshots")
                .takeIf(File::exists)
                ?.listFiles()
                ?.fold(0L) { sum, file -> sum + file.length() }
                ?: directory.screenshotsCopyFile().takeIf(File::exists)?.length()
                ?: 0L
            dataSize + screenshotsSize + size
        }

        else -> {
            val directory = input as SessionDirectory
            runCatching {
                // listFiles returns null when the folder is missing, which leaves rawSs null and
                // skips zipping.
                val rawSs = StorageFile(directory.sessionDir, "screenshots").listFiles()?.filterTo(ArrayList()) {
                    // skipping nested directories
                    !it.isDirectory
                }

                if (!rawSs.isNullOrEmpty()) {
                    zipFiles(directory.screenshotsCopyFile(), rawSs)
                    // The folder is deleted only after zipping returns, so the loose screenshots
                    // survive if zipping throws.
                    StorageFile(directory.sessionDir, "screenshots").deleteRecursively()
                }
            }.onFailure {
                // Any failure is rethrown wrapped with code "555"; on success getOrThrow returns
                // Unit.
                throw com.instabug.library.norlavo.monitoring.j_2(
                    "555",
                    "Failed to zip screenshots",
                    it
                )
            }.getOrThrow()
        }
    }

    companion object {
        @JvmStatic
        @Throws(com.instabug.library.norlavo.monitoring.FileCreationException::class, IOException::class)
        fun zipFiles(zipFile: File, files: ArrayList<File>) {
            // Parent directories are created before the file so that createNewFileSafely has
            // somewhere to create it.
            zipFile.parentFile?.takeIf {
                !it.exists()
            }?.mkdirsSafely()

            if (!zipFile.exists()) {
                zipFile.createNewFileSafely()
            }

            // FileOutputStream truncates an existing archive, so each call replaces earlier
            // contents, and use closes the stream even when a copy fails.
            ZipOutputStream(
                FileOutputStream(
                    zipFile.canonicalFileOrNull
                        ?: throw com.instabug.library.norlavo.monitoring.FileCreationException(zipFile.toString())
                )
            ).use { zos ->
                files.forEach { file ->
                    FileInputStream(file).use { fis ->
                        val zipEntry = ZipEntry(file.name)
                        // Entries are named by file name only, so two inputs with the same name
                        // make ZipOutputStream throw a duplicate-entry ZipException.
                        zos.putNextEntry(zipEntry)
                        fis.copyTo(zos, 1024)
                    }
                }
            }
        }
    }
}
