package com.gm.guardian.data.remote.guardian.model

import io.ably.lib.rest.Auth
import java.util.concurrent.TimeUnit

/**
 * An expiry equal to now already counts as expired. now must use the same unit and clock as
 * expires.
 */
fun Auth.TokenDetails.hasExpired(now: Long): Boolean = expires <= now

/**
 * The 18-hour margin is in milliseconds, so now must be in milliseconds. For example, with expires
 * at 100 h, this is true from just after 82 h.
 */
fun Auth.TokenDetails.expiresSoon(now: Long): Boolean {
    return expires - TimeUnit.HOURS.toMillis(18) < now
}

/**
 * first() throws if publishHistory is empty, and the adapter accepts an empty list.
 */
val Channel.ownHistoryChannel get() = publishHistory.first()

/**
 * Every history entry is returned, including any that also appear in publishHistory.
 */
val Channel.othersHistoryChannels get() = history

/**
 * first() throws if publish is empty, and the adapter accepts an empty list.
 */
val Channel.sharedPublishChannel get() = publish.first()
