/*
 * Holds one snapshot of a device's location, motion, battery, network and OS/app details as a
 * Moshi-serializable record, with most readings nullable so a missing value can be sent as null.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at build time, and rttEnabled falls back to false when
 * it is absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class NurseLineDeviceData(
    var audioSource: String,
    var latitude: Double?,
    var longitude: Double?,
    var heading: Double?,
    var speed: Double?,
    var accuracy: Double?,
    var battery: Double?,
    var activity: String,
    var altitude: Double?,
    var timestamp: Long,
    var wifiSSID: String,
    var wifiSignalStrength: Double?,
    var networkType: String,
    var rttEnabled: Boolean? = false,
    var wifiConnected: Boolean,
    var lowPowerMode: Boolean?,
    var carrierName: String?,
    var cellSignalStrength: Double?,
    var cellularCallActive: Boolean?,
    var osType: String,
    var osVersion: String,
    var appVersion: String,
    var deviceMake: String?,
    var deviceModel: String?
)
