/*
 * Implements ActivityUpdatesManager on top of HmsActivityService. It starts and stops plain
 * activity updates and transition updates through the provider, handing each call a lambda that
 * logs the reported result. Both start methods check activity recognition permission first.
 * Successful start callbacks set activityUpdatesActive or transitionUpdatesActive. Stop and
 * teardown read activityUpdatesActive to choose between asking the provider and cancelling a
 * leftover pending intent. The companion lets Java callers route start results into the private
 * handlers.
 */
package com.gallevo.sdk.core

import android.content.Context
import com.gallevo.sdk.dataprovider.HmsActivityService
import callback.ActivityResult

class HmsActivityManager(private val hmsActivityProvider: HmsActivityService) : ActivityUpdatesManager {
    /**
     * Only a successful start callback sets this flag. Stop and teardown check it.
     */
    private var activityUpdatesActive = false
    /**
     * Set by a successful transition start. Cleared by stopActivityTransitionUpdates before the
     * stop request is sent.
     */
    private var transitionUpdatesActive = false

    /**
     * The flag reflects the outcome the provider reports. It does not follow startActivityUpdates
     * returning true, which only means the request was sent.
     */
    private fun onStartUpdatesResult(result: ActivityResult) {
        if (result.isSuccess()) {
            SdkUtils.logDebug("HmsActivityManager", "startActivityUpdates\$lambda-0", "started HMS activity updates successfully")
            activityUpdatesActive = true
        } else {
            SdkUtils.logDebug("HmsActivityManager", "startActivityUpdates\$lambda-0", "failed to start HMS activity updates ${result.message}")
        }
    }

    private fun onStopUpdatesResult(result: ActivityResult) {
        if (result.isSuccess()) {
            SdkUtils.logDebug("HmsActivityManager", "stopActivityUpdates\$lambda-1", "stopped HMS activity updates successfully")
        } else {
            SdkUtils.logDebug("HmsActivityManager", "stopActivityUpdates\$lambda-1", "failed to stop HMS activity updates ${result.message}")
        }
    }

    private fun onTeardownResult(result: ActivityResult) {
        if (result.isSuccess()) {
            SdkUtils.logDebug("HmsActivityManager", "teardownActivityUpdates\$lambda-4", "teardown HMS activity updates successful")
        } else {
            SdkUtils.logDebug("HmsActivityManager", "teardownActivityUpdates\$lambda-4", "failed to teardown HMS activity updates${result.message}")
        }
    }

    private fun onStartTransitionResult(result: ActivityResult) {
        if (result.isSuccess()) {
            transitionUpdatesActive = true
            SdkUtils.logDebug("HmsActivityManager", "startActivityTransitionUpdates\$lambda-2", "Connected to HMS activity conversion updates successfully")
        } else {
            SdkUtils.logDebug("HmsActivityManager", "startActivityTransitionUpdates\$lambda-2", "Failed to start HMS activity conversion updates ${result.message}")
        }
    }

    private fun onStopTransitionResult(result: ActivityResult) {
        if (result.isSuccess()) {
            SdkUtils.logDebug("HmsActivityManager", "stopActivityTransitionUpdates\$lambda-3", "Stopped HMS activity conversion updates successfully")
        } else {
            SdkUtils.logDebug("HmsActivityManager", "stopActivityTransitionUpdates\$lambda-3", "Failed to stop HMS activity conversion updates ${result.message}")
        }
    }

    /**
     * Returns false without calling the provider when permission is missing. Otherwise it returns
     * true as soon as the request is handed over, whatever result the callback later reports.
     */
    override fun startActivityUpdates(context: Context): Boolean {
        if (!AndroidApiHelper.hasActivityRecognitionPermission(context)) {
            SdkUtils.logDebug("HmsActivityManager", "startActivityUpdates", "Activity permission denied, cannot start updates")
            return false
        }
        val hmsActivityTrackerSpeed = SpeedConstants.hmsActivityTrackerSpeed

        hmsActivityProvider.startActivityUpdates(context, 60) { onStartUpdatesResult(it) }
        return true
    }

    override fun stopActivityUpdates(context: Context) {

        // Without a confirmed start, the provider is not asked to stop. Any pending intent it
        // still holds is cancelled instead.
        if (!this.activityUpdatesActive) {
            cancelPendingIntent(context)
        } else {
            this.hmsActivityProvider.stopActivityUpdates(context) { onStopUpdatesResult(it) }

        }
    }

    /**
     * Takes the same choice as stopActivityUpdates, but calls the provider's teardown when a start
     * was confirmed.
     */
    override fun teardownActivityUpdates(context: Context) {
        if (!this.activityUpdatesActive) {
            cancelPendingIntent(context)
        } else {
            this.hmsActivityProvider.teardownActivityUpdates(context) { onTeardownResult(it) }
        }
    }

    override fun startActivityTransitionUpdates(context: Context): Boolean {
        if (!AndroidApiHelper.hasActivityRecognitionPermission(context)) {
            SdkUtils.logDebug("HmsActivityManager", "startActivityTransitionUpdates", "Activity permission denied, cannot start activity transition updates")
            return false
        } else {
            this.hmsActivityProvider.startActivityTransitionUpdates(context) { onStartTransitionResult(it) }
            return true
        }
    }

    /**
     * Does nothing and returns false unless a transition start was confirmed. The flag is cleared
     * before the stop result arrives, so a repeat call returns false even if the stop failed.
     */
    override fun stopActivityTransitionUpdates(context: Context): Boolean {
        if (!this.transitionUpdatesActive) return false
        this.transitionUpdatesActive = false
        this.hmsActivityProvider.stopActivityTransitionUpdates(context) { onStopTransitionResult(it) }
        return true
    }

    /**
     * Fallback when no start was confirmed: cancels the provider's pending intent if one is
     * returned, and only logs when none is found.
     */
    private fun cancelPendingIntent(context: Context) {
        val intent = hmsActivityProvider.getPendingIntentIfExists(context)
        if (intent != null) {
            intent.cancel()
        } else {
            SdkUtils.logDebug("HmsActivityManager", "cancelPendingIntentIfExists", "No HMS activity pending intent found for cancelling updates.")
        }
    }


    /**
     * Only the two start handlers are exposed this way. The stop and teardown results stay
     * internal.
     */
    companion object {
        /** The start-updates result handed on by the SDK's Java callback (CallbackDispatcher mode 0). */
        @JvmStatic
        fun forwardStartUpdatesResult(manager: HmsActivityManager, result: ActivityResult) =
            manager.onStartUpdatesResult(result)

        /** The start-transition result handed on by the SDK's Java callback (any other mode). */
        @JvmStatic
        fun forwardStartTransitionResult(manager: HmsActivityManager, result: ActivityResult) =
            manager.onStartTransitionResult(result)
    }
}
