package com.gallevo.sdk.core.builder

import com.gallevo.sdk.core.ClientType
import com.gallevo.sdk.core.DataType
import okio.ByteString

/**
 * The fields of an uploaded data envelope (core.ScreenConfig), set one by one before the envelope
 * is built; a field left null is left out, or fails the build when the envelope requires it.
 */
class DataBuilder {
    var versionId: Short? = null
    var dataType: DataType? = null
    var driverId: String? = null
    var payload: ByteString? = null
    var dataVersionId: Short? = null
    var clientType: ClientType? = null
    var applicationId: String? = null
    var userId: String? = null
    var payloadSensedFrequency: Double? = null
}
