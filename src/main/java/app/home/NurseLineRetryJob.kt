/*
 * Builds one NurseLineDeviceData snapshot from the last location and the device, connectivity,
 * audio and accessibility state. It posts that snapshot with the profile phone through
 * customerRepository and, on an Error result, picks a retry delay from attempt. As a Function2 it
 * can be launched like a suspend lambda: invoke ignores the scope and hands run to the caller's
 * continuation. attempt counts prior tries and is only read, never changed.
 */
package app.home

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.InfoLogRequest
import com.gm.guardian.data.remote.model.NurseLineData
import com.gm.guardian.data.remote.model.NurseLineDeviceData
import com.gm.guardian.model.MessageDataProto
import com.gm.guardian.util.CellularNetworkState
import com.gm.guardian.util.ConnectedWifiState
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Sends the device state to the nurse line and, when that fails, logs the failure and schedules a retry.
 */
class NurseLineRetryJob internal constructor(private val viewModel: HomeViewModel, private val attempt: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form the call sheet and the retry timer launch (attempt first); the completion is not used. */
    constructor(attempt: Int, viewModel: HomeViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(viewModel, attempt)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { run() }
        // startCoroutineUninterceptedOrReturn runs run directly in the caller's continuation and
        // returns COROUTINE_SUSPENDED if it suspends, otherwise its result.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun run() {
        // Without a last location, nothing is sent, logged or rescheduled.
        val location = viewModel.locationProvider.lastLocation() ?: return
        val phoneToCall = viewModel.userProfile.phone

        val latitude = location.latitude
        val longitude = location.longitude
        val horizontalAccuracy = location.accuracy.toDouble()
        val activityType = MessageDataProto.DetectedActivityType.UNKNOWN.name
        val deviceUtil = viewModel.deviceUtil
        val batteryOn = deviceUtil.getBatteryLevel()?.toDouble()
        val speed = location.speed.toDouble()
        val heading = location.bearing.toDouble()
        val altitude = location.altitude
        val timeStamp = viewModel.clock.epochSeconds()
        val networkState = deviceUtil.getNetworkType2()
        val connectivityProvider = viewModel.connectivityProvider
        val wifiSsid = connectivityProvider.getWifiSsid()
        val context = connectivityProvider.context
        // Read through the application context's WifiManager as the current connection's RSSI in
        // dBm.
        val wifiSignal = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.rssi.toDouble()
        val isPowerSaveMode = deviceUtil.isPowerSaveMode2()
        val cellularCarrier = deviceUtil.getCarrierName()
        val signalStrength = deviceUtil.getSignalStrength()?.toDouble()
        val platform = deviceUtil.platform
        // The API level as text, such as "34", not the release name.
        val osVersion = Build.VERSION.SDK_INT.toString()
        val manufacturer = deviceUtil.make
        val deviceModel = deviceUtil.model
        // A null route yields the text "null", since toString on a null String? gives that.
        val audioRoute = viewModel.audioRouter.currentRoute?.name.toString()
        val onPhoneCall = viewModel.phoneCallUtil.isOnCall()
        // This when has no else, so it must cover every network state subtype; adding one stops
        // this from compiling until it is handled here.
        val usingWiFi = when (connectivityProvider.deviceUtil.getNetworkState()) {
            is CellularNetworkState -> false
            is ConnectedWifiState -> true
        }
        val isBlindMode = viewModel.accessibilityUtil.isBlindModeEnabled()

        // Arguments are positional, so their order must match NurseLineDeviceData's parameters;
        // many are Doubles, so a swap would still compile.
        val nurseLineData = NurseLineDeviceData(
            audioRoute,
            latitude,
            longitude,
            heading,
            speed,
            horizontalAccuracy,
            batteryOn,
            activityType,
            altitude,
            timeStamp,
            wifiSsid,
            wifiSignal,
            networkState,
            isBlindMode,
            usingWiFi,
            isPowerSaveMode,
            cellularCarrier,
            signalStrength,
            onPhoneCall,
            platform,
            osVersion,
            "3.4.6",
            manufacturer,
            deviceModel
        )
        val result = viewModel.customerRepository.sendNurseLineData(NurseLineData(phoneToCall, nurseLineData))
        if (result is GuardianBodyResponse.Error) {
            // The failure is saved before the delay is chosen, so the final failed attempt is
            // logged too.
            InfoLogRequest().nurseLineFailure(result.apiError.code, result.apiError.message).also {
                viewModel.logHelper.saveInfoLogRequest(it)
                // return exits run, not just also, because also is inline. Starting from attempt
                // 0, a failure schedules attempt 1 after 10 s, then attempt 2 after 30 s; a
                // failure at attempt 2 or at a negative attempt schedules nothing.
                val delayTime =
                    when (attempt+1) {
                        1 -> 10000L
                        2 -> 30000L
                        else -> return
                    }
                // The non-daemon Timer runs ScheduledStateTask once, on its own thread, after
                // delayTime milliseconds.
                Timer("Retrying", false).schedule(ScheduledStateTask(viewModel, attempt + 1), delayTime)
            }
        }
    }
}
