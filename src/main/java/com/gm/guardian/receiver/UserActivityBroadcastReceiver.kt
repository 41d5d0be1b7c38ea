/*
 * Handles activity-transition broadcasts from Play Services. It extracts the transition result and
 * picks the activity type of the newest event. When the configuration allows it, it posts a debug
 * notification naming that activity. It then stores the type on the injected UserActivityTracker
 * and notifies each of the tracker's listeners. userActivityProvider is a lateinit field that is
 * read only after CrashReporter.injectReceiver has run; reading it while unassigned throws
 * UninitializedPropertyAccessException.
 */
package com.gm.guardian.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.autocapture.ComponentHooks
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.UserActivityTracker
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import javax.inject.Inject
import app.notifications.GuardianNotifier

class UserActivityBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var userActivityProvider: UserActivityTracker

    public override fun onReceive(context: Context?, intent: Intent?) {
        ComponentHooks.traceReceiverIntent(this, intent)
        CrashReporter.injectReceiver(this, context?.applicationContext)
        // Intents without transition data are ignored, and hasResult is checked first so a null or
        // unrelated intent never reaches extractResult.
        if (ActivityTransitionResult.hasResult(intent)) {
            val result: ActivityTransitionResult? = if (intent != null) {
                ActivityTransitionResult.extractResult(intent)
            } else {
                null
            }
            if (result != null) {
                result.transitionEvents?.let { events ->
                    val provider = userActivityProvider
                    // The most recent transition decides the current activity.
                    val activityType = events.maxByOrNull { it.elapsedRealTimeNanos }?.activityType
                        ?: DetectedActivity.UNKNOWN
                    // The label is built only for the debug message, and any type outside the
                    // seven listed shows as "Unknown", including the UNKNOWN that an empty event
                    // list yields. Example: WALKING at 100 ns and STILL at 200 ns give STILL and
                    // the text "Activity changed:  Still".
                    if (provider.configuration.showNotificationOnUserActivityChange()) {
                        val label = when (activityType) {
                            DetectedActivity.IN_VEHICLE -> "In Vehicle"
                            DetectedActivity.ON_BICYCLE -> "On Bicycle"
                            DetectedActivity.ON_FOOT -> "On Foot"
                            DetectedActivity.STILL -> "Still"
                            DetectedActivity.TILTING -> "Tilting"
                            DetectedActivity.WALKING -> "Walking"
                            DetectedActivity.RUNNING -> "Running"
                            else -> "Unknown"
                        }
                        (provider.debugMessageHandler as GuardianNotifier).showDebugMessage(
                            "Activity changed:  ".plus(label)
                        )
                    }
                    // The new type is stored before listeners run, so a listener that reads
                    // provider.currentActivityType sees the new value; listeners are called in the
                    // list's iteration order.
                    provider.currentActivityType = activityType
                    for (listener in provider.listeners) {
                        listener.onUserActivityChanged(activityType)
                    }
                }
            }
        }
    }

}
