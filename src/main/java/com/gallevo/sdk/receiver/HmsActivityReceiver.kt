/*
 * Turns a broadcast that carries a RecognizedActivity parcel into SDK state. It restamps the
 * activity's times. When automatic trips are on and no trip is running, it asks
 * SdkUtils2.evaluateActivity whether the change from the stored last HMS activity starts a trip; a
 * start ensures the trip service and moves the drive state to MAYBE_IN_DRIVE. Both entry points
 * end in the private handleIntent: handleIntentFlags calls it on the caller's thread, while the
 * public handleIntent posts it to ZdThreads.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.MobileServicesUtility
import com.gallevo.sdk.core.ScheduledTask
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SdkUtils2
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.database.SdkPreferences

class HmsActivityReceiver : GallevoBaseReceiver() {

    /**
     * The business-hours check runs only when immediate is true; otherwise the activity is
     * processed regardless, using the caller's tripInProgress as given.
     */
    override fun handleIntentFlags(
        context: Context,
        intent: Intent,
        tripInProgress: Boolean,
        immediate: Boolean
    ) {
        if (immediate && SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
            return
        }
        handleIntent(context, intent, tripInProgress)
    }

    /**
     * tripInProgress comes from isSdkReady inside the posted task, so it reflects the state when
     * the task runs on the ZdThreads thread, not when the intent arrived.
     */
    public override fun handleIntent(appContext: Context, intent: Intent) {
        if (SdkUtils.pauseSdkIfOutsideBusinessHours(appContext)) {
            return
        }
        ZdThreads.post(
                appContext,
                object : ScheduledTask {
                    override fun run() {
                        handleIntent(appContext, intent, isSdkReady(appContext))
                    }

                    override fun execute() {}
                })
    }

    private fun handleIntent(appContext: Context, intent: Intent, tripInProgress: Boolean) {
        if (SdkUtils.updateGpsLocation(appContext)) {
            return
        }
        val impl = GallevoImpl.getOrCreateInstance(appContext) ?: return
        if (intent.extras == null) {
            return
        }
        // Both !! assertions throw if the extras lack a recognizedActivity parcel; a missing
        // elapsedTimeMillis reads as 0 from the Bundle.
        val recognizedActivity = intent.extras!!.getParcelable<RecognizedActivity>("recognizedActivity")!!
        val elapsedTimeMillis = intent.extras!!.getLong("elapsedTimeMillis")
        recognizedActivity.timestamp = SystemClockHolder.elapsed(elapsedTimeMillis)
        recognizedActivity.generatedAtTimestamp = SystemClockHolder.now()
        SystemClockHolder.init()
        val preferences = SdkPreferences.getInstance(appContext)
        // Read before the new activity is stored below, so the evaluation compares the new
        // activity with the previous one, not with itself.
        val lastActivity = preferences.lastHmsActivity
        // With auto trips off, the activity is only recorded (unless its tiltingConfidence is 100)
        // and made current; no trip evaluation happens.
        if (!SdkUtils.isAutoTripEnabled(preferences)) {
            if (recognizedActivity.tiltingConfidence != 100) {
                SdkPreferences.getInstance(appContext).lastHmsActivity = recognizedActivity
            }
            SdkUtils.updateCurrentActivity(appContext, recognizedActivity)
            return
        }
        // While a trip is in progress no evaluation runs; the activity is only stored and made
        // current at the end.
        if (!tripInProgress) {
            val result = SdkUtils2.evaluateActivity(appContext, recognizedActivity, lastActivity)
            if (result.isTripStart) {
                SdkUtils.logDebug(
                        TAG,
                        "handleIntent",
                        "Detected potential auto trip by HMS activity using %s",
                        result.tripStartDetector)
                val activityChanged = ActivityChange(
                        result.tripStartReason,
                        lastActivity,
                        recognizedActivity,
                        result.tripStartDetector)
                // The drive state changes only once the trip service is ensured; on failure the
                // activity is still stored and made current below.
                if (impl.ensureTripService(appContext, 4)) {
                    val tripImpl = GallevoImpl.getOrCreateInstance(appContext)
                    if (tripImpl != null) {
                        tripImpl.changeDriveState(DriveState.MAYBE_IN_DRIVE, null, activityChanged)
                        // Retry once if the first change did not set up the manager.
                        if (tripImpl.getTripManager() == null) {
                            tripImpl.changeDriveState(DriveState.MAYBE_IN_DRIVE, null, activityChanged)
                        }
                    }
                    // Stamps the manager with the activity's generation time, set above from
                    // SystemClockHolder.now, whenever a manager exists after the possible retry.
                    tripImpl?.getTripManager()?.lastActivityTimestamp = recognizedActivity.generatedAtTimestamp
                    // The extra broadcast goes out only when isMobileServicesUnavailable reports
                    // true.
                    if (MobileServicesUtility.isMobileServicesUnavailable(appContext)) {
                        SdkUtils.broadcastRecognizedActivity(appContext, recognizedActivity)
                    }
                } else {
                    SdkUtils.logDebug(
                            TAG,
                            "handleIntent",
                            "Failed to start the trip service. Not starting the trip manager.")
                }
            }
        }
        // Ignore recognized activities with confidence 100 (normal
        // 'tilting' activity).
        if (recognizedActivity.tiltingConfidence != 100) {
            SdkPreferences.getInstance(appContext).lastHmsActivity = recognizedActivity
        }
        SdkUtils.updateCurrentActivity(appContext, recognizedActivity)
    }

    companion object {

        private val TAG = HmsActivityReceiver::class.java.simpleName
    }
}
