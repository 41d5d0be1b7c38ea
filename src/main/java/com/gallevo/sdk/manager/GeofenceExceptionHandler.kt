/*
 * Logs each uncaught coroutine exception at debug level, with its message and throwable, and does
 * not rethrow it.
 */
package com.gallevo.sdk.manager

import android.util.Log
import com.gallevo.sdk.core.SdkUtils.logMessage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler to log all coroutine exceptions.
 */
class GeofenceExceptionHandler(
    key: CoroutineContext.Key<*>
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

  /**
   * The context key comes from the constructor, so the handler is registered under whatever key
   * the caller passes.
   */
  override fun handleException(
      context: CoroutineContext,
      exception: Throwable
  ) {
    logMessage(
        "GeofenceManager\$special\$\$inlined\$CoroutineExceptionHandler\$1",
        "handleException",
        Log.DEBUG,
        exception,
        "Error in geofence manager: ${exception.message}")
  }
}
