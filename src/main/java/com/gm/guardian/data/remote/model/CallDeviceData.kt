package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * Every non-null property lacks a default and must be supplied. Only rttEnabled defaults, to
 * false, so Kotlin callers may omit it. Properties are var, so equals and hashCode change after
 * mutation.
 */
@JsonClass(generateAdapter = true)
data class CallDeviceData(
    //Optional fields
    var latitude: Double?,
    var longitude: Double?,
    var accuracy: Double?,
    //Required field
    var activity: String,
    var battery: Double?,
    //Optional fields
    var speed: Double?,
    var heading: Double?,
    var altitude: Double?,
    var altitudeAccuracy: Double?,
    //Required field
    var timestamp: Long,
    //Required field
    var networkType: String,
    //Required field
    var wifiSSID: String,
    //Optional field
    var wifiSignalStrength: Double?,
    //Optional fields
    var lowPowerMode: Boolean?,
    var carrierName: String?,
    //Optional field
    var cellSignalStrength: Double?,
    //Required fields
    var osType: String,
    var osVersion: String,
    var appVersion: String,
    var deviceMake: String,
    var deviceModel: String,
    var audioSource: String,
    var cellularCallActive: Boolean?,
    var wifiConnected: Boolean,
    var rttEnabled: Boolean? = false,
)
