package com.gallevo.sdk.core

import com.gallevo.sdk.core.TripEventType as CallbackType

/** The key of a drive info waiting for the app's receiver: trip start, driver and callback type. */
internal data class PendingCallback(val timestamp: Long, val driverId: String, val callbackType: CallbackType)
