/*
 * Bridges a Google Play services Task to a suspended coroutine. The listener is attached to a
 * task, and when the task completes it resumes the stored continuation once, with a plain value
 * chosen by the type code. Every outcome, including a failed task, resumes with Result.success, so
 * the awaiting code receives null or a failed Response rather than an exception.
 */
package com.gallevo.sdk.core

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gallevo.sdk.data.Response
import kotlin.coroutines.Continuation

/**
 * The continuation is cast without a check, so the caller must expect the value type that its type
 * code produces.
 */
class GmsCompletionListener<T>(val type: Int, continuation: Continuation<*>) :
        OnCompleteListener<T> {
    /** Resumed with the value the type selects (a GPS, a Response or a Location). */
    @Suppress("UNCHECKED_CAST")
    val continuation = continuation as Continuation<Any?>

    // The type selects how the task result is passed on: 0 converts the location,
    // 1 reports the geofence registration, anything else passes the raw location.
    override fun onComplete(task: Task<T>) {
        when (type) {
            0 ->
                    continuation.resumeWith(
                            Result.success(
                                    if (task.isSuccessful && task.result != null) {
                                        // Only a successful task with a non-null result is
                                        // converted; a failure or a missing fix yields null.
                                        GeoUtils.toGps(task.result as Location)
                                    } else {
                                        null
                                    }))
            1 ->
                    continuation.resumeWith(
                            Result.success(
                                    if (task.isSuccessful) {
                                        Response(true, null)
                                    } else {
                                        Response(
                                                false,
                                                java.lang.Exception(
                                                        "Failed to add geofences using GMS with exception: ${task.exception}"
                                                )
                                        )
                                    }
                            )
                    )

            else ->
                    continuation.resumeWith(
                            Result.success(if (task.isSuccessful) task.result as Location? else null)
                    )
        }
    }
}
