/*
 * Finds the files in the app's shared_prefs directory whose names carry the SDK prefix and uploads
 * each to a per-driver path through ApiClient. It returns whether every attempted upload
 * succeeded. A missing context, configuration or SDK key returns false before any upload.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug

import android.content.Context
import java.io.File
import java.net.URLEncoder
import java.util.Locale

class SharedPreferencesUploadTask(private val task: FileUploadTask) {

  /**
   * Uploads the SDK's sharedPreferences files to the backend. Once an upload fails, the
   * remaining files are skipped.
   */

  fun upload(): Boolean {
    var result: Boolean
    val context = task.appContext
    if (context == null || task.configuration == null) {
      return false
    }
    val encodedDriverId = URLEncoder.encode(task.configuration!!.driverId, FileUploadTask.charsetName)
    if (encodedDriverId == null || task.configuration!!.sdkKey == null) {
      return false
    }
    logDebug("FileUploaderTask", "uploadSharedPreferences", "Uploading sharedPreferences File")

    result = true
    // shared_prefs sits beside the files directory, so its path is built from the parent of
    // filesDir.
    val parentPath = context.filesDir.parent
    if (parentPath == null) {
      logDebug("FileUploaderTask", "uploadSharedPreferences", "Path of the parent directory of shared_prefs is null, returning true")
      return result

    }
    val sharedPreferencesDir = File("$parentPath/shared_prefs")
    if (sharedPreferencesDir.isDirectory) {
      // A missing directory or a failed listing leaves result true, so it also reports success.
      val files = sharedPreferencesDir.listFiles() ?: return result
      // listFiles has no guaranteed order, so which files get skipped after a failure can vary
      // between runs.
      for (file in files) {
        if (file.name.startsWith("com.gallevo.sdk._prefs")) {
          val filePath = String.format(Locale.US, "/v1/upload_file/%s/%s", encodedDriverId, file.name)
          // && short-circuits, so after the first failed upload uploadFile is not called again.
          result = result && ApiClient.uploadFile(context, file, filePath, task.configuration!!.sdkKey!!, task.configuration!!.driverId, task.configuration!!.region)
        }
      }
    }
    if (result) {
      logDebug("FileUploaderTask", "uploadSharedPreferences", "Uploaded sharedPreferences File successfully")
    }
    return result
  }
}
