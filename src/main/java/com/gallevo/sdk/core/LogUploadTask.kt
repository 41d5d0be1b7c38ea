/*
 * Zips each file in the SDK's files subdirectory, uploads the zip to a per-driver path and deletes
 * the zip, returning whether every upload succeeded. It returns false at once if the context,
 * configuration or SDK key is null, and it leaves the original files in place.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.DatabaseHolder.flushLogs
import com.gallevo.sdk.core.SdkUtils.logDebug

import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.zip.ZipOutputStream

internal class LogUploadTask(private val uploader: FileUploader) {
  fun upload() : Boolean {
    var allUploadedSuccessfully = true
    val context = uploader.appContext ?: return false
    val configuration = uploader.configuration ?: return false
    URLEncoder.encode(
        configuration.driverId,
        StandardCharsets.UTF_8.name()) ?: return false
    val sdkKey = configuration.sdkKey ?: return false

    logDebug("FileUploaderTask", "uploadLogAsZip",
        "Uploading Logs File")
    flushLogs()
    val filesDirectory = File(
        context.filesDir,
        "com.gallevo.sdk")
    // A missing or unreadable directory makes listFiles return null, which counts as success; the
    // array is a snapshot, so zips made in the loop are not visited.
    val files = filesDirectory.listFiles() ?: return allUploadedSuccessfully
    // Each log file is zipped next to itself, uploaded, and the zip is then deleted.
    for (logFile in files) {
      var fileName = logFile.name
      fileName = "$fileName.zip"
      try {

        val folderName = filesDirectory.path
        val zippedfileName = fileName
        val outdir = folderName
        val srcFile = File(logFile.getName())
        val fos = FileOutputStream(File(outdir, zippedfileName))
        ZipOutputStream(fos).use { zipOut ->
          FileUploader.addToZip(folderName, srcFile.name, zipOut)
          zipOut.flush()
        }

        // For driver id "a b" and file "trip.log" this gives "/v1/upload_file/a+b/trip.log.zip";
        // only the driver id is URL-encoded.
        val url: String = String.format(
            Locale.US,
            "/v1/upload_file/%s/%s",
            URLEncoder.encode(
                configuration.driverId,
                FileUploader.charsetName),
            fileName)

        val uploadFile =
            File(filesDirectory.path, fileName)
        // Because && short-circuits, after one failed upload the later files are still zipped and
        // their zips deleted, but no upload is tried.
        allUploadedSuccessfully = (allUploadedSuccessfully
            && ApiClient.uploadFile(
            context,
            uploadFile,
            url,
            sdkKey,
            configuration.driverId,
            configuration.region))
        uploadFile.delete()
      } catch (e: Exception) {
        logDebug("FileUploaderTask", "uploadLogAsZip",
            "Error uploading log files: " + e.message)
        allUploadedSuccessfully = false
      }
    }
    if (allUploadedSuccessfully) {
      logDebug("FileUploaderTask", "uploadLogAsZip",
          "Uploaded Log Files successfully")
    }
    return allUploadedSuccessfully
  }
}
