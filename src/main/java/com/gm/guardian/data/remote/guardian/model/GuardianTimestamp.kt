package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

/**
 * Stores a number of timestamps that get persisted.
 */
@JsonClass(generateAdapter = true)
data class GuardianTimestamp(
        var channelInfoFailureTime: Long = 0,
        var inAppRatingRequestTime: Long = 0,
        var lastSentLowBatteryTime: Long = 0,
        var unableToActivateNextTriggerTime: Long? = 0,
        var addNewOnStarLinkNextTriggerTime: Long? = 0,
        var santaLocationTime: Long = 0
): Retainable(RetainableKey.GUARDIAN_TIMESTAMP)
