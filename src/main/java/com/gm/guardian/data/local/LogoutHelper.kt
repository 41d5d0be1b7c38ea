/*
 * Decides whether a logout may go ahead and wipes the signed-in user's local state on this device.
 * isLogoutSuccessful reports the inactive safety status to the server first and only then calls
 * clearAuthData. clearAuthData stops location, activity and visit tracking, deletes caches, log
 * files and preferences, resets analytics identities and notifies the widgets. Almost all of
 * clearAuthData runs on the calling thread, and runBlocking blocks that thread for the network
 * calls. The realtime messenger teardown is launched on GlobalScope and may finish after
 * clearAuthData has returned.
 */
package com.gm.guardian.data.local

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import app.account.AccountState
import app.onboarding2.AlarmScheduler
import app.emergency.constraints
import app.crashlytics.CrashlyticsHandle
import app.logging2.Scrutinizer
import adviser.RealtimeSendHelper
import app.remote.GuardianRemoteRepository

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager

import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.receiver.UserActivityBroadcastReceiver
import com.gm.guardian.service.LocationUpdateService
import com.gm.guardian.ui.roadside.tracker.RoadsideServiceEndedStorage
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitManager
import com.gm.guardian.util.WorkManagerScheduler
import com.gm.guardian.widget.CallAdvisorWidget
import com.gm.guardian.widget.SafetyWidget
import com.google.android.gms.location.LocationServices
import com.instabug.library.Instabug
import com.gallevo.sdk.Gallevo

import io.ably.lib.types.AblyException
import io.heap.core.Heap

import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

import javax.inject.Inject

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.io.FileWalkDirection

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LogoutHelper @Inject constructor(
    private val context: Context,
    private val accountRepository: AccountRepository,
    private val customerRepository: GuardianRemoteRepository,
    private val realtimeMessenger: RealtimeSendHelper,
    private val selfPrivacyHelper: SelfPrivacyHelper,
    private val realtimeDataCache: RealtimeDataCache,
    private val userActivityProvider: UserActivityTracker,
    private val visitManager: VisitManager,
    private val userDataManager: AccountState,
    private val healthCheckScheduler: WorkManagerScheduler,
    private val serviceEndedStorage: RoadsideServiceEndedStorage,
    private val preferencesHelper: PreferencesHelper,
    private val alarmManager: AlarmScheduler,
    private val workManager: WorkManager,
    private val featureFlagProvider: FeatureFlagManager,
    private val scrutinizer: Scrutinizer
) {

    /**
     * Sends an explicit broadcast with the logged-out action to each widget class. Only receivers
     * that hold the widget broadcast permission receive it.
     */
    private fun broadcastUserLoggedOutStateToWidgets() {
        val safetyIntent = Intent(context.applicationContext, SafetyWidget::class.java)
        val callAdvisorIntent = Intent(context.applicationContext, CallAdvisorWidget::class.java)

        safetyIntent.action = "ActionUserLoggedOut"
        callAdvisorIntent.action = "ActionUserLoggedOut"

        context.sendBroadcast(safetyIntent, "com.onstar.guardian.permission.WIDGET_BROADCAST")
        context.sendBroadcast(callAdvisorIntent, "com.onstar.guardian.permission.WIDGET_BROADCAST")
    }

    /**
     * The only difference between a manual and an automatic logout is which inactive FeatureStatus
     * is sent. The caller only checks whether the response is a GuardianBodyResponse.Success.
     */
    private suspend fun updateSafetyStatus(
        isManualLogout: Boolean = false,
    ): GuardianBodyResponse<*> {
        return if (isManualLogout) {
            customerRepository.updateSafetyService(
                SafetyServiceUpdate(FeatureStatus.INACTIVE_LOGGED_OUT_MANUAL),
                false
            )
        } else {
            customerRepository.updateSafetyService(
                SafetyServiceUpdate(FeatureStatus.INACTIVE_LOGGED_OUT),
                false
            )
        }
    }

    /**
     * shouldEnsureLogPurge is passed straight to submitLogs. When shouldClearToken is false, the
     * auth details are kept while every other cleanup step still runs, which is what
     * isLogoutSuccessful does for a soft logout.
     */
    fun clearAuthData(
        shouldEnsureLogPurge: Boolean = true,
        shouldClearToken: Boolean = true,
    ) {
        // A failure to stop the location service is caught so that the rest of the cleanup still
        // runs.
        try {
            context.stopService(Intent(context, LocationUpdateService::class.java))
        } catch (exception: Exception) {
            exception.localizedMessage
        }

        // Blocks until log submission returns, so it finishes before any later step runs,
        // including the deletion of the local log files below.
        runBlocking {
            customerRepository.submitLogs(shouldEnsureLogPurge)
        }

        // Stop receiving activity transition updates
        if (userActivityProvider.started) {
            val activityContext = userActivityProvider.appContext
            // Removal matches on an equal PendingIntent, so the request code, the receiver intent
            // and the flags must match those used when the updates were registered.
            val activityIntent = PendingIntent.getBroadcast(
                activityContext,
                4325,
                Intent(activityContext, UserActivityBroadcastReceiver::class.java),
                PendingIntent.FLAG_MUTABLE
            )
            // The success and failure listeners are empty, so the result of the removal is neither
            // awaited nor reported.
            userActivityProvider.activityRecognitionClient.removeActivityTransitionUpdates(activityIntent)
                .addOnSuccessListener { }
                .addOnFailureListener { }
        }

        // Stop visit tracking and drop the stored visit and its geofence
        visitManager.userActivityProvider.registeredTransitions.remove(visitManager)
        // The visit helper's own preferences and app context are used, because the visit state and
        // geofence were stored through them.
        val geofenceManager = visitManager.visitHelper
        val visitPreferences = geofenceManager.preferencesHelper
        visitPreferences.clearKey("key visit start timestamp")
        visitPreferences.clearKey("key visit end timestamp")
        visitPreferences.clearKey("key visit lat")
        visitPreferences.clearKey("key visit lng")
        visitPreferences.clearKey("key manual geofence check cooldown expiry timestamp")
        // Geofences are removed by request id, which must match the id used when the visit
        // geofence was added.
        LocationServices.getGeofencingClient(geofenceManager.appContext)
            .removeGeofences(listOf("visit geofence request id"))

        // The user's cached data goes, then the drive SDK is torn down.
        customerRepository.cache.localCache.clear()
        // The teardown callback is empty, so logout does not wait for it to complete.
        Gallevo.teardown(geofenceManager.appContext) { }

        // Remove the Scrutinizer log files
        if (scrutinizer.featureFlagProvider.getFeatureValue(FeatureFlag.SCRUTINIZER_LOGGING) == true
            || scrutinizer.userDataManager.configuration.scrutinizerLoggingOverride) {
            // The flag is compared to true, so a null flag value counts as off, and the local
            // override alone is enough to enter this block.
            val scrutinizerFile = scrutinizer.getLogFile()
            if (scrutinizerFile.exists()) {
                // Any exception while deleting is caught. On the Files.walk path, the first failed
                // delete ends the remaining deletions but does not stop the logout.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Deletes every regular file under the log file's parent directory,
                        // including files in subdirectories, and leaves the directories in place.
                        // use closes the walk stream. Files needs API 26, which is why there is an
                        // SDK check.
                        Files.walk(Paths.get(scrutinizerFile.parent)).use { paths ->
                            paths.filter { !Files.isDirectory(it) }
                                .forEach { Files.delete(it) }
                        }
                    } else {
                        // Older API levels use Kotlin's File.walk instead. Here File.delete
                        // returns false on failure instead of throwing, so a file that can't be
                        // deleted is skipped silently.
                        val parent = scrutinizerFile.parent
                        if (parent != null) {
                            File(parent).walk(FileWalkDirection.TOP_DOWN)
                                .filter { !it.isDirectory }
                                .forEach { it.delete() }
                        }
                    }
                } catch (exception: Exception) {
                    exception.message
                }
            }
        }

        selfPrivacyHelper.clear()
        realtimeDataCache.clearAll()
        serviceEndedStorage.clear()
        // Feature flags are re-initialised under an anonymous identity so that later lookups are
        // not evaluated for the user who logged out.
        featureFlagProvider.initialize(
            userGuid = "AND-anonymous-user",
            isAnonymous = true
        )
        Instabug.logoutUser()
        Heap.resetIdentity()
        Heap.stopRecording()
        // GlobalScope.launch runs on Dispatchers.Default and is not awaited. The token and
        // preferences below may therefore be cleared before the messenger teardown finishes.
        GlobalScope.launch {
            launch {
                val messenger = realtimeMessenger as AblyRealtimeMessenger
                if (messenger.isInitialized()) {
                    if (messenger.isInitialized()) {
                        // Detaches each channel the messenger is subscribed to before any push
                        // unsubscription starts.
                        for (channelName in messenger.subscribedChannels) {
                            messenger.detachChannel(channelName)
                        }
                        messenger.channelsAttached = false
                        val messengerPreferences = messenger.preferencesHelper
                        // The stored set is read once for the loop, and each successful
                        // unsubscribe writes it back without that channel.
                        for (channelName in messengerPreferences.readStringSet("PUSH_CHANNEL_SUBS")) {
                            // A channel lookup that returns null is skipped.
                            val channel = messenger.ablyRealtime.channels.get(channelName, messenger.channelOptions)
                                ?: continue
                            // Up to three attempts to unsubscribe the device from the channel's pushes
                            var attemptsLeft = 3
                            // Only AblyException is retried. For example, two failures followed by
                            // a success remove the channel on the third attempt, and three
                            // failures move on to the next channel with it still recorded.
                            while (attemptsLeft > 0) {
                                try {
                                    channel.push.unsubscribeDevice()
                                    messengerPreferences.writeStringSet(
                                        "PUSH_CHANNEL_SUBS",
                                        messengerPreferences.readStringSet("PUSH_CHANNEL_SUBS") - channelName
                                    )
                                    break
                                } catch (exception: AblyException) {
                                    attemptsLeft--
                                }
                            }
                        }
                        // The stored subscription set is cleared whatever the unsubscribe results
                        // were.
                        messengerPreferences.clearKey("PUSH_CHANNEL_SUBS")
                        LocalBroadcastManager.getInstance(messenger.appContext)
                            .unregisterReceiver(messenger.pushActivateReceiver)
                        messenger.reconnectAttempts = 0
                        messenger.ablyRealtime.push.deactivate()
                        messenger.isPushActivated = false
                        synchronized(messenger.stateLock) {
                            messenger.isConnected = false
                        }
                        // notifyDisconnected is posted to the main looper so that it runs on the
                        // main thread rather than on this coroutine's thread. It can therefore run
                        // after close below.
                        Handler(Looper.getMainLooper()).post { messenger.notifyDisconnected() }
                        messenger.ablyRealtime.close()
                    }
                }
            }
        }

        // A soft logout keeps the stored tokens.
        if (shouldClearToken) {
            accountRepository.authManager.clearAuthDetails()
        }

        workManager.cancelUniqueWork("HealthCheckCoroutineWorker")
        // Only these device-level keys, such as intro and onboarding progress, permission state
        // and deep link data, survive the logout. Every other key is removed.
        preferencesHelper.clearAllKeysExcept(
            arrayOf(
                "intro_complete_key",
                "gallevo_vehicle_type",
                "key_is_bluetooth_permission_denied_permanently",
                "first time onboarding",
                "crm_shown_after_onboarding",
                "tier one banner seen",
                "deep_link_data"
            )
        )

        alarmManager.cancelAlarm()
        broadcastUserLoggedOutStateToWidgets()
        constraints
        workManager.cancelAllWorkByTag("EmergencyTokenBackgroundWork")
        // An IllegalStateException from the Crashlytics handle is ignored so that the logout still
        // completes.
        try {
            CrashlyticsHandle.getInstance().setUserId("")
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Returns true whenever the cleanup ran. It returns false only when the server update failed
     * and the user still has an ID token, is onboarded and is SUBSCRIBED, in which case nothing is
     * cleared.
     */
    fun isLogoutSuccessful(isManualLogout: Boolean = false, isHardLogout: Boolean = true): Boolean {

        // A device that isn't onboarded skips the server update and is always cleared.
        if (!userDataManager.isDeviceOnboarded()) {
            clearAuthData(shouldClearToken = isHardLogout)
            return true
        }

        // Blocks the calling thread until the safety status update returns.
        return runBlocking(EmptyCoroutineContext) {
            val isSuccessfulLogout = updateSafetyStatus(isManualLogout) is GuardianBodyResponse.Success

            return@runBlocking if (isSuccessfulLogout) {
                clearAuthData(shouldClearToken = isHardLogout)
                true
            } else {
                // For example, if the update fails and eligibility is null, the status is not
                // SUBSCRIBED, so the data is cleared and the result is true. If the update fails
                // while the token, onboarding and SUBSCRIBED checks all hold, the result is false.
                if ((!accountRepository.authManager.hasIdToken() || !userDataManager.isDeviceOnboarded())
                    || userDataManager.eligibility?.status != EligibilityStatus.SUBSCRIBED) {
                    clearAuthData(shouldClearToken = isHardLogout)
                    return@runBlocking true
                } else {
                    return@runBlocking false
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "LogoutHelper"
    }
}
