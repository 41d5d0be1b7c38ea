/*
 * Asks the fused location provider for its last known location and suspends until that task
 * completes, then stores the location in the shared holder, or null when the task did not succeed.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Fetches the last known location and stores it in [resultHolder].
 */
internal class LastLocationFetcher(private val resultHolder: Ref.ObjectRef<Location?>,
                                   private val appContext: Context) {

  suspend fun fetch() {
    resultHolder.element = suspendCoroutine { continuation ->
      LocationServices.getFusedLocationProviderClient(appContext).lastLocation
          .addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
          }
    }
  }
}
