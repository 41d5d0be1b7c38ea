package com.gallevo.sdk.core

class VisibilityCheckCoroutine(
  private val result: i40.y_2,
  private val uploader: FileUploader
) {

  // Runs the three uploads concurrently and records whether all of them succeeded.
  suspend fun run(scope: w60.b0_2) {
    // No upload is started when uploads are disallowed.
    if (!UploadPolicy.isUploadAllowed(uploader.context)) {
      result.a = false
      return
    }

    val sharedPreferencesUploaderCoroutineResult = ff.n_2.e(scope) { uploader.doUploadSharedPreferences() }

    val logDatastoreCoroutineResult = ff.n_2.e(scope) { uploader.doLogUpload() }

    val centralDatastoreCoroutineResult = ff.n_2.e(scope) { uploader.doCentralDatastoreUploads() }

    // All three uploads are already launched. The first failed result sets false and returns, so
    // later results are never checked.
    if (sharedPreferencesUploaderCoroutineResult.s()) {
      if (logDatastoreCoroutineResult.S()) {
        result.a = centralDatastoreCoroutineResult.S()
      } else {
        result.a = false
        return
      }
    } else {
      result.a = false
      return
    }
  }
}
