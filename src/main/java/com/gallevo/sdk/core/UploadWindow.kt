package com.gallevo.sdk.core

/**
 * When data may be uploaded: a type that asks for Wi-Fi or for charging waits until the device
 * has it. The upload time bounds (-1 when the type may not be uploaded now) reach up to now.
 */
object UploadWindow {
    @JvmStatic
    fun isWithinUploadWindow(needsWifi: Boolean, needsCharging: Boolean, deviceState: DeviceState): Boolean =
        (!needsWifi || deviceState.wifiConnected) && (!needsCharging || deviceState.charging)

    @JvmStatic
    fun canUpload(onlyOnWifi: Boolean, onlyWhenCharging: Boolean, deviceState: DeviceState): Boolean =
        isWithinUploadWindow(onlyOnWifi, onlyWhenCharging, deviceState)

    @JvmStatic
    fun getUploadEndTime(config: DataTypeUploadConfig, deviceState: DeviceState): Long =
        if (canUpload(true == config.onlyOnWifi, true == config.onlyWhenCharging, deviceState)) {
            SystemClockHolder.now()
        } else {
            -1L
        }

    @JvmStatic
    fun uploadUpToTimestamp(config: DataTypeUploadConfig, deviceState: DeviceState): Long =
        getUploadEndTime(config, deviceState)

    @JvmStatic
    fun uploadUptoTimestamp(config: DataTypeUploadConfig, deviceState: DeviceState): Long =
        getUploadEndTime(config, deviceState)

    @JvmStatic
    fun getCutoffTimestamp(config: DataTypeUploadConfig, deviceState: DeviceState): Long =
        getUploadEndTime(config, deviceState)
}
