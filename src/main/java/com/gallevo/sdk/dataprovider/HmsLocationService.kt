package com.gallevo.sdk.dataprovider

import android.content.Context
import android.os.Looper
import androidx.annotation.Keep
import callback.ActivityResult

/**
 * Kept from code shrinking. Outcomes arrive only through gallevoOperationCallback, and fixes are
 * handed to locationHandler.
 */
@Keep
interface HmsLocationService {
    /**
     * The interval is in milliseconds, and looper is passed along with the request.
     */
    fun startLocationUpdates(
        context: Context,
        locationRequestIntervalMillis: Long,
        looper: Looper,
        locationHandler: LocationHandler,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun stopLocationUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )

    fun teardownLocationUpdates(
        context: Context,
        gallevoOperationCallback: EventListener<ActivityResult>,
    )
}
