/*
 * Operation whose constructor picks one of three behaviours, kept in type, with two untyped slots.
 * Type 2 builds the directories and passes them to a nested operation, usually a type 1. The
 * no-argument form is a type 1 pairing the screenshots compressor with a zip operation, so a type
 * 2 wrapping it compresses and then zips the named sessions. It returns their ids.
 */
package app.norlavo

import android.net.Uri
import app.files.FileExtensions
import app.imaging.BitmapCompressor
import app.io.Operation
import app.io.SubDirectory
import app.io.ZipOperation
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

// type 0 stores a screenshot, 1 runs the compressor and the zipper over directories,
// 2 builds the directories of the given session ids and hands them to the next operation
internal class NorlaVoOperation : Operation {
    /**
     * first and second keep what the chosen constructor stored, and invoke casts them back
     * according to type, so a mismatch throws ClassCastException.
     */
    var type: Int
    val first: Any
    val second: Any

    constructor(compressor: Operation, screenshotZipper: Operation) {
        this.type = 1
        this.first = compressor
        this.second = screenshotZipper
    }

    constructor(sessionsIds: ArrayList<String>, operation: NorlaVoOperation) {
        this.type = 2
        this.first = sessionsIds
        this.second = operation
    }

    constructor(screenshot: ScreenshotLog, compressor: BitmapCompressor) {
        this.type = 0
        this.first = screenshot
        this.second = compressor
    }

    constructor() : this(ScreenshotsCompressor, ZipOperation(4))

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any): Any {
        return when (type) {
            0 -> {
                val directory = input as SessionDirectory
                val screenshot = first as ScreenshotLog
                val screenshotFile = File(
                    SubDirectory(directory.sessionDir, "screenshots"),
                    screenshot.screenshotIdentifier
                )
                val result = runCatching {
                    val parentFile = screenshotFile.parentFile
                    if (parentFile != null) {
                        if (!parentFile.exists()) {
                            FileExtensions.createDirectory(parentFile)
                        }
                        // The parent is rechecked after creation, so a directory that is still
                        // missing stops the write with an exception.
                        if (!parentFile.exists()) {
                            throw com.instabug.library.norlavo.monitoring.f_2("$parentFile Doesn't exist.")
                        }
                    }
                    // use closes the stream even when compression fails; on failure the partly
                    // written file is deleted and the error rethrown.
                    BufferedOutputStream(FileOutputStream(screenshotFile)).use { stream ->
                        val bitmap = screenshot.bitmap
                        if (bitmap != null) {
                            runCatching { (second as BitmapCompressor).compress(bitmap, stream) }
                                .onFailure { FileExtensions.deleteFile(screenshotFile) }
                                .getOrThrow()
                        }
                    }
                    // The bitmap reference is cleared once the stream is closed.
                    screenshot.bitmap = null
                    if (!screenshotFile.exists()) {
                        throw com.instabug.library.norlavo.monitoring.FileCreationException(screenshotFile.toString())
                    }
                    Uri.fromFile(screenshotFile).path
                    // The block yields the screenshot file's length in bytes as the operation's
                    // result.
                    screenshotFile.length()
                }
                // Any failure, a missing file included, is wrapped with code 553 and rethrown.
                result.exceptionOrNull()?.let {
                    throw com.instabug.library.norlavo.monitoring.h_2(
                        "553",
                        "Failed to store SR screenshot.",
                        it
                    )
                }
                result.getOrThrow()
            }

            1 -> {
                val directories = input as List<SessionDirectory>
                // Every directory gets the first operation before any gets the second, so all
                // screenshots are compressed before any zipping starts.
                for (directory in directories) {
                    (first as Operation).invoke(directory)
                }
                for (directory in directories) {
                    (second as Operation).invoke(directory)
                }
                directories.map { it.sessionId }
            }

            else -> {
                val sessionsRoot = input as File
                val sessionsIds = first as List<String>
                // Each id becomes a SessionDirectory under the given root, in list order.
                val directories = sessionsIds.map { SessionDirectory(sessionsRoot, it) }
                (second as Operation).invoke(directories) as List<*>
            }
        }
    }
}
