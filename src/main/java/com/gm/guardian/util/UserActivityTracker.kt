/*
 * Registers once for activity-recognition transitions and routes them to
 * UserActivityBroadcastReceiver through a PendingIntent. Success is logged through the kind-2
 * LogTagFunction, and failure goes to a kind-1 DispatchingCallback. The started flag is never
 * reset in this class, so a second call on the same instance does nothing. The tracker also keeps
 * the registered transitions and the latest activity type for the rest of the app.
 */
package com.gm.guardian.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.receiver.UserActivityBroadcastReceiver
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity

import app.notifications.DebugMessageHandler

class UserActivityTracker(
    val appContext: Context,
    val activityRecognitionClient: ActivityRecognitionClient,
    val debugMessageHandler: DebugMessageHandler,
    val configuration: Configuration
) {

    /**
     * Insertion-ordered and duplicate-free, and listeners re-filters it on every read.
     */
    val registeredTransitions: MutableSet<Any> = LinkedHashSet()
    var maxRetries = 4

    var started: Boolean = false

    /** The latest activity the transitions reported (a DetectedActivity type), UNKNOWN until then. */
    var currentActivityType: Int = DetectedActivity.UNKNOWN

    /** The registered transitions that hear activity changes (the visit manager). */
    val listeners: List<MarkerBase>
        get() = registeredTransitions.filterIsInstance<MarkerBase>()

    /**
     * Uses a fixed request code, 4325, and the same intent, so repeated registrations resolve to
     * the same PendingIntent. FLAG_MUTABLE lets the system attach the transition result extras.
     */
    fun startActivityUpdates() {

        if (started) {
            return
        }

        // Set before the request completes, so a failed request still blocks later calls on this
        // instance.
        started = true

        // request user activity updates, log success, error if failing
        activityRecognitionClient.requestActivityTransitionUpdates(
            transitionRequest,
            PendingIntent.getBroadcast(
                appContext,
                4325,
                Intent(appContext, UserActivityBroadcastReceiver::class.java),
                PendingIntent.FLAG_MUTABLE
            )
        ).addOnSuccessListener { LogTagFunction.userActivityLogger(it) }.addOnFailureListener(DispatchingCallback(1))
    }

    companion object {
        /**
         * Built once and shared. It registers only ENTER transitions for six activity types, so
         * the receiver hears when an activity begins but never when it ends.
         */
        val transitionRequest = ActivityTransitionRequest(
            listOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE,
                DetectedActivity.RUNNING,
                DetectedActivity.ON_FOOT,
                DetectedActivity.WALKING,
                DetectedActivity.STILL
            )
                .map { transitionType ->
                    ActivityTransition.Builder()
                        .setActivityType(transitionType)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                }
        )
    }
}
