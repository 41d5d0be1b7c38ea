/*
 * Holds an optional phone number alongside required device data for JSON exchange.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NurseLineData(
    var phoneNumber: String?,
    var deviceData: NurseLineDeviceData
)
