/*
 * Stores the moment of a channel-info failure, defaulting to the current epoch milliseconds, under
 * its own cache key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ChannelInfoFailure(
    val time: Long = Date().time
) : Retainable(RetainableKey.CHANNEL_INFO_LAST_FAILURE)
