/*
 * Uploads each app database whose name carries the SDK prefix to a per-driver path through
 * ApiClient, and returns whether every attempted upload succeeded. The context and configuration
 * come from the wrapped FileUploadTask, and a missing context, configuration or SDK key returns
 * false before any network call.
 */
package com.gallevo.sdk.core

import com.gallevo.sdk.core.SdkUtils.logDebug

import android.content.Context
import java.io.File
import java.net.URLEncoder
import java.util.Locale

class CentralDatastoreUploadTask(private val task: FileUploadTask) {
  /**
   * Uploads the SDK's database files to the backend. Once an upload fails, the remaining
   * files are skipped.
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
    logDebug("FileUploaderTask", "uploadCentralDatastore", "Uploading CentralDatastore File")
    val databaseList = context.databaseList()
    // Starts true, so an app with no matching databases reports success.
    result = true
    for (dbName in databaseList) {
      if (dbName.startsWith("com.gallevo.sdk.db.")) {
        val file = context.getDatabasePath(dbName)
        // The driver id is URL-encoded, so a driver id of "a b" gives "/v1/upload_file/a+b/"
        // followed by the database name.
        val filePath = String.format(Locale.US, "/v1/upload_file/%s/%s", encodedDriverId, dbName)
        // The skipping comes from && short-circuiting: once result is false, uploadFile is never
        // called for the later files.
        result = result && ApiClient.uploadFile(context, file, filePath, task.configuration!!.sdkKey!!, task.configuration!!.driverId, task.configuration!!.region)
      }
    }
    if (result) {
      logDebug("FileUploaderTask", "uploadCentralDatastore", "Uploaded CentralDatastore File successfully")
    }
    return result
  }

}
