/*
 * Time checks on a GuardianTimestamp, each comparing a stored epoch-millisecond value with the
 * current clock or a passed timeNow. A stored 0 counts as never set: the should checks then return
 * true, and the trigger checks return false.
 */
@file:JvmName("GuardianTimestampKt")

package com.gm.guardian.data.remote.guardian.model

import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

internal fun GuardianTimestamp.getTimeSince(): Long {
  val currentTime = Date().time
  return currentTime - channelInfoFailureTime
}

internal fun GuardianTimestamp.hasFailedWithinLastFiveMinutes(): Boolean {
  val currentTime = Date().time
  val timeSinceLastFailure = currentTime - channelInfoFailureTime
  // The limit is 300,000 ms; a channelInfoFailureTime of 0 gives a difference near the full epoch
  // time, so the result is false.
  return timeSinceLastFailure < 5.minutes.inWholeMilliseconds
}

internal fun GuardianTimestamp.isTimeExpiredToActivateNextTrigger(timeNow: Long) =
  unableToActivateNextTriggerTime?.let { it != 0L && it < timeNow } ?: false

internal fun GuardianTimestamp.isTimeExpiredToAddNewOnStarTrigger(timeNow: Long) =
  addNewOnStarLinkNextTriggerTime?.let { it != 0L && it < timeNow } ?: false

internal fun GuardianTimestamp.shouldAllowSantaLocationCall(): Boolean {
  val santaLocationTimeInMillis = 30.seconds.toDouble(DurationUnit.MILLISECONDS)
  // The Long plus the Double 30,000.0 is compared as a Double; a stored 1,000,000 allows a call
  // once the clock passes 1,030,000.
  return this.santaLocationTime == 0L || this.santaLocationTime + santaLocationTimeInMillis < System.currentTimeMillis()
}

internal fun GuardianTimestamp.shouldShowInAppRating(): Boolean {
  // Four 30-day periods: 10,368,000,000 ms, or 120 days.
  val inAppRatingTimeInMillis = 30.days.toDouble(DurationUnit.MILLISECONDS) * 4
  return this.inAppRatingRequestTime == 0L || this.inAppRatingRequestTime + inAppRatingTimeInMillis < System.currentTimeMillis()
}

internal fun GuardianTimestamp.shouldSendLowBatteryAlert(): Boolean {
  val lowBatteryTimeInMillis = 10.minutes.toDouble(DurationUnit.MILLISECONDS)
  // The interval is 600,000 ms.
  return this.lastSentLowBatteryTime == 0L || this.lastSentLowBatteryTime + lowBatteryTimeInMillis < System.currentTimeMillis()
}
