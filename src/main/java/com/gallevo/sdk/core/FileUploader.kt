/*
 * Groups the SDK's upload jobs behind one object that holds the application context,
 * configuration, notification container, optional event listener, a handler from SdkUtils2 and a
 * coroutine executor capped at four parallel executions. Each do* method builds a new upload task
 * from this uploader and returns that task's upload() result, so the tasks get their context and
 * configuration from this instance. The companion's addToZip walks a directory tree recursively
 * and writes every regular file it reaches into a caller-owned ZipOutputStream.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug
import android.content.Context
import android.os.Handler
import drive.data.GallevoConfiguration
import drive.data.EventListener
import drive.data.NotificationContainer

import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileUploader(context: Context,
                   val configuration: GallevoConfiguration,
                   val notificationContainer: NotificationContainer,
                   val eventCallback: EventListener?) {

    val handler: Handler = SdkUtils2.getCurrentOrMainHandler()

    val appContext: Context = context.applicationContext

    /**
     * Caps this uploader's coroutine work at four parallel executions; uploads beyond that wait
     * for a free slot.
     */
    private val taskExecutor: CoroutineScopeContext =
        CoroutineScopeContext { config -> config.maxParallelExecutions = 4 }

    /** The application context, as the upload tasks read it. */
    val context: Context
        get() = appContext

    /** Uploads the SDK's shared preferences; true when it went through. */
    fun doUploadSharedPreferences(): Boolean = SharedPreferencesUploadTask(this).upload()

    /** Uploads the SDK's log files; true when they went through. */
    fun doLogUpload(): Boolean = LogUploadTask(this).upload()

    /** Uploads the central datastore's files; true when they went through. */
    fun doCentralDatastoreUploads(): Boolean = CentralDatastoreUploadTask(this).upload()

    companion object {
        // UTF-8 charset name, shared through the companion so it is available without an uploader
        // instance.
        val charsetName: String = StandardCharsets.UTF_8.name()
        // Adds a directory to zip with all files in directory and its sub directories.
        internal fun addToZip(baseDirectoryPath: String, inputDirectoryPath: String, zos: ZipOutputStream) {
            val inputDirectory = File(baseDirectoryPath, inputDirectoryPath)

            if (inputDirectory.isDirectory) {
                val children = inputDirectory.list()
                // File.list() returns null when the directory cannot be read; the method then logs
                // and skips it, while an empty array just adds nothing.
                if (children == null) {
                    logDebug(
                            "FileUploaderTask",
                            "addDirectoryToZip",
                            " is empty, returning.${inputDirectory.name}"
                    )
                    return
                }
                for (fileName in children) {
                    addToZip(NetworkUtils.createLogBuilder(baseDirectoryPath)
                            .append(File.separator)
                            .append(inputDirectoryPath).toString(), fileName, zos)
                }
            }
            else {
                val buffer = ByteArray(1024)
                val fis = FileInputStream(inputDirectory)
                fis.use {
                    val ze = ZipEntry(NetworkUtils.createLogBuilder(baseDirectoryPath)
                            .append(File.separator).append(inputDirectory.name).toString())

                    // putNextEntry closes any entry still open on the stream before starting this
                    // one.
                    zos.putNextEntry(ze)

                    var len = fis.read(buffer)
                    // FileInputStream.read returns -1 at end of file, which ends the copy; use
                    // closes the input stream afterwards.
                    while (len > 0) {
                        zos.write(buffer, 0, len)
                        len = fis.read(buffer)
                    }
                }
            }
        }
    }
}
