/*
 * Carries a call request for Moshi; type, status and deviceData are required, while the other six
 * properties default to null, except chatCustomer, which defaults to false.
 */
package com.gm.guardian.data.remote.model

import com.gm.guardian.data.local.CallType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallRequest(
    var type: CallType,
    var status: String,
    var deviceData: CallDeviceData,
    val adapterData: CallAdapterData? = null,
    var idempotencyKey: String? = null,
    var emergencyToken: String? = null,
    var vehicleType: String? = null,
    var chatCustomer: Boolean? = false,
    var chatSessionKey: String? = null
)
