/*
 * A Function2 that starts a suspend body in the caller's continuation. It runs three uploads and
 * writes whether all succeeded into a shared BooleanRef.
 */
package com.gallevo.sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class VisibilityCheckCoroutine(
  private val result: Ref.BooleanRef,
  private val uploader: FileUploader,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

  override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
    val body: suspend () -> Unit = { run(scope) }
    // This returns either the body's result or the suspended marker if the body suspends.
    return body.startCoroutineUninterceptedOrReturn(continuation)
  }

  // Runs the three uploads concurrently and records whether all of them succeeded.
  suspend fun run(scope: CoroutineScope) {
    // When uploads are disabled, the result is false and no upload starts.
    if (SdkUtils.isUploadDisabled(uploader.context)) {
      result.element = false
      return
    }

    // All three jobs start before any await, so they run concurrently in scope.
    val sharedPreferencesUploaderCoroutineResult = scope.async { uploader.doUploadSharedPreferences() }

    val logDatastoreCoroutineResult = scope.async { uploader.doLogUpload() }

    val centralDatastoreCoroutineResult = scope.async { uploader.doCentralDatastoreUploads() }

    // Results are awaited in order. A false result returns early without awaiting the later jobs,
    // which are not cancelled here.
    if (sharedPreferencesUploaderCoroutineResult.await()) {
      if (logDatastoreCoroutineResult.await()) {
        result.element = centralDatastoreCoroutineResult.await()
      } else {
        result.element = false
        return
      }
    } else {
      result.element = false
      return
    }
  }
}
