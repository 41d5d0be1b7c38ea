package com.gm.guardian.util

import android.content.IntentFilter
import android.content.Intent
import android.content.BroadcastReceiver
import app.account.AccountState
import adviser.LowBatteryAlertEvent
import adviser.PrefsRemoteConfigStorage
import adviser.RealtimeSendHelper
import adviser.RemoteConfigStorage
import android.content.Context
import auth.AuthSession
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.guardian.model.shouldSendLowBatteryAlert
import com.gm.guardian.model.MessageDataProto.AlertData
import com.gm.guardian.model.MessageDataProto.AlertValue
import com.gm.guardian.model.MessageDataProto.UserContext
import com.onstar.guardian.R
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.remote.GuardianRemoteRepository
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import realtimecore.RealtimeConnected

class BatteryAlertManager @Inject constructor(
    private val appContext: Context,
    private val authManager: AuthSession,
    private val customerRepository: GuardianRemoteRepository,
    private val deviceUtil: DeviceInfo,
    private val locationProvider: LocationTracker,
    private val preferencesHelper: PreferencesHelper,
    private val realtimeMessenger: RealtimeSendHelper,
    private val remoteConfigStorage: RemoteConfigStorage,
    private val userDataManager: AccountState,
) {

    private var batteryReceiver: BroadcastReceiver? = null

    private val alertInFlight = AtomicBoolean(false)

    /** Checks the level on each battery change the system broadcasts, the current one first. */
    fun startMonitoring() {
        if (batteryReceiver != null) return
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = checkBatteryLevel()
        }
        appContext.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * Works as a latch. The sent flag is cleared whenever there is no ID token or the level is
     * above the threshold, so each new drop sends at most once.
     */
    fun checkBatteryLevel() {
        val batteryLevel = deviceUtil.getBatteryLevel()

        // A null battery level counts as not low and clears the flag.
        if (authManager.hasIdToken() && (batteryLevel != null && batteryLevel <= (remoteConfigStorage as PrefsRemoteConfigStorage).preferences.readInt("BATTERY_ALERT_PERCENT", 20))) {

            // The flag stops repeat alerts while the level stays at or below the threshold.
            if (!preferencesHelper.readBoolean(HAS_SENT_LOW_BATTERY_ALERT, false)) {
                sendLowBatteryAlertIfNeeded()
            }
        } else {
            preferencesHelper.writeBoolean(HAS_SENT_LOW_BATTERY_ALERT, false)
        }
    }

    fun sendLowBatteryAlertIfNeeded() {
        // Second gate, based on the cached guardian timestamp.
        val shouldSendAlert = customerRepository.cache.guardianTimestamp.shouldSendLowBatteryAlert()

        if (shouldSendAlert && alertInFlight.compareAndSet(false, true)) {
            GlobalScope.launch {

                val initialized: Boolean = realtimeMessenger.isInitialized

                // The connection is made on demand. If it fails, nothing is sent and the flag
                // stays false, so a later check can retry.
                if (!initialized) {
                    if ((realtimeMessenger as AblyRealtimeMessenger).connectForCurrentUser(customerRepository) != RealtimeConnected) {
                        return@launch
                    }
                }
                val user = userDataManager.profile

                val alert = AlertData.newBuilder().apply {
                    // Random 8-digit id in the range 10,000,000 to 99,999,999.
                    id = (10_000_000..99_999_999).random()
                    // The battery level is read again here and may differ from the value that
                    // passed the check.
                    alertMessage =
                        appContext.getString(
                            R.string.notification_battery_low,
                            userDataManager.profile?.firstName,
                            deviceUtil.getBatteryLevel()
                        )
                    alertValue = AlertValue.LOW_BATTERY
                    alertValueValue = AlertValue.LOW_BATTERY.number
                    alertValueState = true
                    userContext = UserContext.newBuilder().apply {
                        // Missing profile fields become empty strings, because protobuf builder
                        // setters throw on null.
                        firstName = user?.firstName.orEmpty()
                        lastName = user?.lastName.orEmpty()
                        guid = user?.guid.orEmpty()
                    }.build()
                }.build()

                realtimeMessenger.send(
                    LowBatteryAlertEvent(
                        locationData = locationProvider.getLastKnownLocation()?.toLocationData(),
                        alertData = alert
                    )
                )

                // The send time is recorded and stored in the local cache, where the timestamp
                // gate checks it next time.
                val now = Date().time
                userDataManager.guardianTimestamp.apply {
                    lastSentLowBatteryTime = now
                }.also {
                    userDataManager.localCache.set(RetainableKey.GUARDIAN_TIMESTAMP, it)
                }

                // The flag is set only after the send, so a failed connection leaves it unset.
                preferencesHelper.writeBoolean(HAS_SENT_LOW_BATTERY_ALERT, true)
            }.invokeOnCompletion { alertInFlight.set(false) }
        }
    }

    companion object {
        private const val HAS_SENT_LOW_BATTERY_ALERT = "HAS_SENT_LOW_BATTERY_ALERT"
    }
}
