package com.gallevo.sdk.core

import drive.data.EventListener
import drive.data.GallevoErrorCode
import drive.data.StatusResult

/**
 * Reports a trip-data upload that cannot start to its listener: kind 0 has no configuration, kind
 * 1 no notification provider, kind 2 runs in mock mode.
 */
class WithErrorResult(private val listener: EventListener?, private val kind: Int) : Runnable {
    override fun run() {
        val result = when (kind) {
            0 -> StatusResult.failure(GallevoErrorCode.GALLEVO_CONFIGURATION_ERROR, "Configuration cannot be null")
            1 -> StatusResult.failure(GallevoErrorCode.NOTIFICATION_PROVIDER_ERROR, "Notification provider cannot be null")
            else -> StatusResult.failure(GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR,
                "Uploading trip data is not supported in mock mode")
        }
        listener?.onEvent(result)
    }
}
