/*
 * Holds channel setup as a JSON-mapped record stored under the channels cache key: an encryption
 * key, token details, refresh and update intervals and a channel list. Extension helpers check
 * token expiry against a caller-supplied clock and pick a channel's own, others' and shared
 * channels.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass
import io.ably.lib.rest.Auth
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class ChannelInfo(
    val encryptionKey: String,
    val tokenDetails: Auth.TokenDetails,
    val memberRefresh: Int,
    val driveUpdate: Int,
    val callUpdate: Int,
    val batteryAlert: Int,
    val channels: List<Channel>,
    val manualMemberRefreshDuration: Long?,
    val manualMemberRefreshMinAge: Long?,
    val manualMemberRefreshReset: Long?,
    val locationUpdateDuration: Long?,
    val locationUpdateInterval: Int?,
    val chatChannel: String?,
    val historySearchDepth: Int?,
    val selectedMemberRefresh: Int,
) : Retainable(RetainableKey.CHANNELS)


/**
 * A token whose expiry equals now already counts as expired.
 */
fun Auth.TokenDetails.hasExpired(now: Long): Boolean = expires <= now

fun Auth.TokenDetails.expiresSoon(now: Long): Boolean {
    // True once fewer than 18 hours remain. For example, expiry at now plus 17 hours gives now
    // minus 1 hour, which is below now.
    return expires - TimeUnit.HOURS.toMillis(18) < now
}

/**
 * Uses first(), so an empty list throws NoSuchElementException.
 */
val Channel.ownHistoryChannel get() = publishHistory.first()

val Channel.othersHistoryChannels get() = history

val Channel.sharedPublishChannel get() = publish.first()
