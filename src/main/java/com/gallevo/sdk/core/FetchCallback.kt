package com.gallevo.sdk.core

import android.app.PendingIntent
import android.content.Intent
import com.gallevo.sdk.data.Response
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

/**
 * Completion of a geofence removal through the GMS GeofencingClient: resumes the removal with
 * Response(true, null) or Response(false, exception). With cancelPendingIntent the geofence
 * broadcast intent of the manager is cancelled too, so nothing stays registered with it.
 */
internal class FetchCallback(
    private val cancelPendingIntent: Boolean,
    private val manager: GmsGeofenceManager,
    private val continuation: Continuation<Response>
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (cancelPendingIntent) {
            val intent = Intent(manager.context, manager.receiverClass).apply {
                action = "GMS_GEOFENCE_UPDATE_INTENT"
            }
            NetworkUtils.getBroadcastPendingIntent(manager.context, intent, PendingIntent.FLAG_NO_CREATE)
                ?.cancel()
        }
        continuation.resumeWith(
            Result.success(
                if (task.isSuccessful) {
                    Response(true, null)
                } else {
                    Response(false, Exception("Failed to remove geofences using GMS with exception: ${task.exception}"))
                }
            )
        )
    }
}
