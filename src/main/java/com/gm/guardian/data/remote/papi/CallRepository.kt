package com.gm.guardian.data.remote.papi

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import app.audio.AudioRouter
import app.network.NetworkStateMonitor
import app.remote.EmergencyApi
import app.remote.GuardianApi
import app.remote.GuardianRemoteRepository
import app.repository.Error
import app.repository.Success
import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.model.CallDeviceData
import com.gm.guardian.data.remote.model.CallRequest
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RttSupportHelper
import com.squareup.moshi.Moshi
import java.util.UUID

/**
 * Places and ends adviser calls. The CTI (call) request carries the device's state; with an
 * emergency token it goes to the emergency endpoint, else to `api/v1/calls`. The answer holds the
 * number to dial and the voice tokens.
 */
class CallRepository(
    private val guardianApiService: GuardianApi,
    private val akamaiApiService: EmergencyApi,
    private val customerRepository: GuardianRemoteRepository,
    private val moshi: Moshi,
) {

    /** Builds the call request from what the device knows now. */
    fun getCTINumberRequest(
        callType: CallType,
        locationProvider: LocationTracker,
        connectivityProvider: NetworkStateMonitor,
        deviceUtil: DeviceInfo,
        audioRouter: AudioRouter,
        phoneCallUtil: PhoneCallUtil,
        accessibilityUtil: RttSupportHelper,
        tripId: String? = null,
        timestamp: Long = System.currentTimeMillis() / 1000,
        emergencyToken: EmergencyToken? = null,
        vehicleType: String? = null,
        isEmergency: Boolean = false,
        chatSessionKey: String? = null,
    ): CallRequest {
        val context = deviceUtil.context
        val location = locationProvider.getLastKnownLocation()
        val capabilities = connectivityProvider.connectivityManager.let {
            it.getNetworkCapabilities(it.activeNetwork)
        }
        val onWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val networkType = when {
            onWifi -> "WIFI"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "CELLULAR"
            else -> "NONE"
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val deviceData = CallDeviceData(
            latitude = location?.latitude,
            longitude = location?.longitude,
            accuracy = location?.accuracy?.toDouble(),
            activity = "UNKNOWN",
            battery = deviceUtil.batteryLevel.toDouble(),
            speed = location?.speed?.toDouble(),
            heading = location?.bearing?.toDouble(),
            altitude = location?.altitude,
            altitudeAccuracy = location?.verticalAccuracyMeters?.toDouble(),
            timestamp = timestamp,
            networkType = networkType,
            wifiSSID = if (onWifi) connectivityProvider.getWifiSsid() else "",
            wifiSignalStrength = null,
            lowPowerMode = power?.isPowerSaveMode,
            carrierName = telephony?.networkOperatorName,
            cellSignalStrength = null,
            osType = "Android",
            osVersion = Build.VERSION.RELEASE,
            appVersion = deviceUtil.appVersionName,
            deviceMake = Build.MANUFACTURER,
            deviceModel = Build.MODEL,
            audioSource = audioRouter.currentRoute?.name ?: "OTHER",
            cellularCallActive = phoneCallUtil.isOnCall(),
            wifiConnected = onWifi,
            rttEnabled = accessibilityUtil.isRttEnabled(),
        )
        return CallRequest(
            type = callType,
            status = "NEW",
            deviceData = deviceData,
            // One key per trip for a crash call, so a retried request is not placed twice.
            idempotencyKey = tripId ?: UUID.randomUUID().toString(),
            emergencyToken = emergencyToken?.accessToken,
            vehicleType = vehicleType,
            chatCustomer = isEmergency,
            chatSessionKey = chatSessionKey,
        )
    }

    /**
     * Places the call; a failed request is tried again until [attempts] requests were made. The
     * Authorization header is set by the client's auth interceptor.
     */
    suspend fun getCTINumber(request: CallRequest, attempts: Int): GuardianBodyResponse<CallResponse?> {
        val token = request.emergencyToken
        val response = if (token != null) {
            customerRepository.safeApiCall { akamaiApiService.createCall("", "Bearer $token", request) }
        } else {
            customerRepository.safeApiCall { guardianApiService.createCall(request) }
        }
        return when (response) {
            is Success -> GuardianBodyResponse.Success(response.data as CallResponse?)
            is Error ->
                if (attempts > 1) getCTINumber(request, attempts - 1)
                else GuardianBodyResponse.Error(customerRepository.extractGuardianError(response.exception))
        }
    }

    /** Ends the call on the backend. */
    suspend fun endCall(callId: Long): GuardianBodyResponse<*> =
        when (val response = customerRepository.safeApiCall { guardianApiService.deleteCall(callId) }) {
            is Success -> GuardianBodyResponse.Success(Unit)
            is Error ->
                GuardianBodyResponse.Error(customerRepository.extractGuardianError(response.exception))
        }
}
