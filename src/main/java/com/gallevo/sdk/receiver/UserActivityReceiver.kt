/*
 * Converts Google Play services activity intents into a RecognizedActivity and feeds it into trip
 * detection; these are either an ActivityTransitionResult or an ActivityRecognitionResult.
 * handleIntentFlags handles two cases inline, auto trips off or a trip already in progress, and
 * otherwise defers to handleIntent. handleIntent extracts the activity again, stores it, and
 * evaluates it against the previously stored lastActivity through SdkUtils2, packing the outcome
 * into an ActivityEvaluation. maybeStartTrip then runs on the ZdThreads looper, directly or by
 * posting, and may move the drive state to MAYBE_IN_DRIVE.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionResult
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.AndroidApiHelper
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.RecognizedActivityType
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SdkUtils2
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.database.SdkPreferences

open class UserActivityReceiver : GallevoBaseReceiver() {

    /**
     * A transition intent always returns from the first branch, yielding null unless its last
     * event is an in-vehicle transition. Only intents without a transition result reach the
     * ActivityRecognitionResult path, which returns null when no result can be extracted.
     */
    private fun extractActivity(intent: Intent): RecognizedActivity? {
        var recognizedActivity: RecognizedActivity? = null
        if (ActivityTransitionResult.hasResult(intent)) {
            if (ActivityTransitionResult.hasResult(intent)) {
                val result = ActivityTransitionResult.extractResult(intent)
                if (result == null) {
                    RuntimeException("No ActivityTransitionResult found")
                } else {
                    val transitionEvents = result.transitionEvents
                    if (transitionEvents.isEmpty()) {
                        RuntimeException("No ActivityTransition events found")
                    } else {
                        // Only the last event counts; earlier events in the same result are
                        // ignored.
                        val event = transitionEvents.last()
                        // Only in-vehicle transitions (activity type 0) are handled.
                        if (event.activityType != 0) {
                            RuntimeException("Invalid activity type in ActivityTransition")
                        } else {
                            recognizedActivity = RecognizedActivity()
                            recognizedActivity.generatedAtTimestamp = SystemClockHolder.now()
                            // elapsedRealTimeNanos is converted to milliseconds before
                            // SystemClockHolder.elapsed maps it; for example, 5,000,000,000 ns
                            // becomes 5,000 ms.
                            recognizedActivity.timestamp =
                                    SystemClockHolder.elapsed(event.elapsedRealTimeNanos / 1000000L)
                            // Builds a JSON array holding a source marker and two type/confidence
                            // entries. An enter transition (transitionType 0) gives VEHICLE 89 and
                            // FOOT 11. Any other transition type reverses the array, so FOOT gets
                            // 89 and VEHICLE 11.
                            val builder = StringBuilder("[{\"source\":\"gmsTransition\"}")
                            val types = arrayOf(
                                    RecognizedActivityType.VEHICLE.value,
                                    RecognizedActivityType.FOOT.value)
                            // On exit transitions the foot type gets the higher confidence.
                            if (event.transitionType != 0) {
                                types.reverse()
                            }
                            types.forEachIndexed { index, type ->
                                builder.append(
                                        ",{\"type\":" + type.toInt() + ",\"confidence\":" +
                                                (if (index == 0) 89 else 11) + "}")
                            }
                            recognizedActivity.activity = builder.append("]").toString()
                            SdkUtils.logDebug(
                                    "ActivityTransitionUtil",
                                    "toRecognizedActivity",
                                    "ACTIVITY_TRANSITION Received Activity Transition: $recognizedActivity")
                        }
                    }
                }
            }
            return recognizedActivity
        }
        val activityRecognitionResult = ActivityRecognitionResult.extractResult(intent)
        if (activityRecognitionResult != null) {
            activityRecognitionResult.time
            SystemClockHolder.init()
            recognizedActivity = RecognizedActivity.fromActivityRecognitionResult(activityRecognitionResult)
        }
        return recognizedActivity
    }

    override fun handleIntentFlags(
        context: Context,
        intent: Intent,
        tripInProgress: Boolean,
        immediate: Boolean
    ) {
        if (immediate && SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
            // do not process activity if business hours are active.
            return
        }
        // A true return from updateGpsLocation ends processing before the intent is read.
        if (SdkUtils.updateGpsLocation(context)) {
            return
        }
        val appContext = context.applicationContext
        val recognizedActivity = extractActivity(intent)
        if (recognizedActivity == null) {
            return
        }
        // With auto trips off, the activity is stored (unless its tiltingConfidence is 100) and
        // made current, without any trip evaluation.
        if (!SdkUtils.isAutoTripEnabled(SdkPreferences.getInstance(appContext))) {
            if (recognizedActivity.tiltingConfidence != 100) {
                SdkPreferences.getInstance(appContext).lastActivity = recognizedActivity
            }
            SdkUtils.updateCurrentActivity(appContext, recognizedActivity)
        } else {
            // During a trip no start evaluation runs; the activity is stored, broadcast and made
            // current, then processing stops.
            if (tripInProgress) {
                // Ignore recognized activities with confidence 100 (normal
                // 'tilting' activity).
                if (recognizedActivity.tiltingConfidence != 100) {
                    SdkPreferences.getInstance(appContext).lastActivity = recognizedActivity
                }
                SdkUtils.broadcastRecognizedActivity(context, recognizedActivity)
                SdkUtils.updateCurrentActivity(appContext, recognizedActivity)
                return
            }
            // handleIntent repeats the GPS check and runs the business-hours check
            // unconditionally. It then extracts the activity from the intent again, so the
            // activity it evaluates is a second extraction, not the one built here.
            handleIntent(context.applicationContext, intent)
        }
    }

    /**
     * Builds an ActivityEvaluation on the calling thread and hands it to maybeStartTrip. With no
     * extractable activity, or with auto trips off, the evaluation is built with null activities
     * and a false start flag.
     */
    override fun handleIntent(appContext: Context, intent: Intent) {
        if (SdkUtils.pauseSdkIfOutsideBusinessHours(appContext)) {
            // do not process activity if business hours are active.
            return
        }
        if (SdkUtils.updateGpsLocation(appContext)) {
            return
        }

        val preferences = SdkPreferences.getInstance(appContext)
        var activityChanged: ActivityEvaluation
        val recognizedActivity = extractActivity(intent)
        if (recognizedActivity == null) {
            activityChanged = ActivityEvaluation(null, null, false, true, null, null)
        } else if (!SdkUtils.isAutoTripEnabled(preferences)) {
            if (recognizedActivity.tiltingConfidence != 100) {
                SdkPreferences.getInstance(appContext).lastActivity = recognizedActivity
            }
            SdkUtils.updateCurrentActivity(appContext, recognizedActivity)
            activityChanged = ActivityEvaluation(null, null, false, false, null, null)
        } else {
            // Read before the overwrite below, so evaluateActivity compares the new activity with
            // the previous one.
            val lastActivity = preferences.lastActivity
            val result =
                    SdkUtils2.evaluateActivity(appContext, recognizedActivity, lastActivity)
            // Ignore recognized activities with confidence 100 (normal
            // 'tilting' activity).
            if (recognizedActivity.tiltingConfidence != 100) {
                SdkPreferences.getInstance(appContext).lastActivity = recognizedActivity
            }
            // Location counts as off unless the permission check passes; only then is
            // isLocationEnabled2 consulted.
            var locationEnabled = false
            if (AndroidApiHelper.hasLocationPermissionForMode(appContext)) {
                locationEnabled = SdkUtils2.isLocationEnabled2(appContext)
            }
            activityChanged = ActivityEvaluation(
                    lastActivity,
                    recognizedActivity,
                    result.isTripStart,
                    locationEnabled,
                    result.tripStartDetector,
                    result.tripStartReason)
        }

        // Runs inline when already on the ZdThreads handler's looper and posts otherwise, so
        // maybeStartTrip always runs on that looper's thread.
        if (Looper.myLooper() == ZdThreads.handler.looper) {
            maybeStartTrip(appContext, activityChanged)
        } else {
            ZdThreads.post(appContext) { maybeStartTrip(appContext, activityChanged) }
        }
    }

    /**
     * Returns at once without a current activity. If isSdkReady is true, the activity is only
     * broadcast. A trip start needs the SDK not ready and both evaluation flags true. Every path
     * past the null check ends by making the activity current.
     */
    private fun maybeStartTrip(appContext: Context, activityChanged: ActivityEvaluation) {
        val currentActivity = activityChanged.currentActivity
        if (currentActivity == null) {
            return
        }
        if (isSdkReady(appContext)) {
            SdkUtils.broadcastRecognizedActivity(appContext, currentActivity)
            SdkUtils.logDebug(TAG, "maybeStartTrip", "A trip may be in progress")
        } else {
            if (activityChanged.currentFlag && activityChanged.previousFlag) {
                SdkUtils.logDebug(
                        TAG,
                        "maybeStartTrip",
                        "POTENTIAL_TRIP_ACTIVITY Detected potential auto trip using %s",
                        activityChanged.reason)
                val activityChange = ActivityChange(
                        activityChanged.trigger,
                        activityChanged.previousActivity,
                        currentActivity,
                        activityChanged.reason)
                val impl = GallevoImpl.getOrCreateInstance(appContext)
                if (impl != null) {
                    // If the trip service can't be ensured, no drive state change happens, but the
                    // activity is still made current below.
                    if (!impl.ensureTripService(appContext, 4)) {
                        SdkUtils.logDebug(
                                TAG,
                                "startTripManager",
                                "Failed to start trip service. Not starting the trip manager.")
                    } else {
                        impl.changeDriveState(DriveState.MAYBE_IN_DRIVE, null, activityChange)
                        // Retry once if the first change did not set up the manager.
                        if (impl.getTripManager() == null) {
                            impl.changeDriveState(DriveState.MAYBE_IN_DRIVE, null, activityChange)
                        }
                        // Set only when a trip manager exists after the possible retry.
                        impl.getTripManager()?.lastActivityTimestamp = currentActivity.generatedAtTimestamp
                    }
                }
            }
        }
        SdkUtils.updateCurrentActivity(appContext, currentActivity)
    }

    companion object {
        private val TAG = UserActivityReceiver::class.java.simpleName

        /** Runs the trip-start step of an evaluated activity (posted on the SDK thread). */
        @JvmStatic
        fun handleActivityChange(receiver: UserActivityReceiver, context: Context, change: ActivityEvaluation) =
            receiver.maybeStartTrip(context, change)
    }
}
