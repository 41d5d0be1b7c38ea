/*
 * Derives the current visit from values kept in preferences: coordinates and start and end
 * timestamps. The visit state depends only on which timestamps are set, and buildVisitData
 * combines that state, the coordinates and the most recent timestamp into a VisitData message.
 */
package com.gm.guardian.util

import android.content.Context
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VisitTracker(
    val appContext: Context,
    val preferencesHelper: PreferencesHelper,
    val dateTimeUtil: TimeFormatter,
    val locationUtil: EmerChatConnectionState,
    val processLifecycleOwner: androidx.lifecycle.LifecycleOwner
) {
    /**
     * A stored 0.0 counts as unset, so a coordinate of exactly 0 reads as null.
     */
    val visitLatitude: Double?
        get() = preferencesHelper.readFloat("key visit lat", 0.0f).takeIf { it != 0.0f }?.toDouble()

    val visitLongitude: Double?
        get() = preferencesHelper.readFloat("key visit lng", 0.0f).takeIf { it != 0.0f }?.toDouble()

    /**
     * Returns null when the stored value is 0, which is also the default for a missing key.
     */
    fun getLongPref(key: String): Long? =
            preferencesHelper.readLong(key, NO_VALUE.toLong())
                .takeIf { it != NO_VALUE.toLong() }

    fun buildVisitData(): MessageDataProto.VisitData? =
        if (visitState != VisitState.NONE &&
            visitLatitude != null &&
            visitLongitude != null
        ) {
            // Prefers the end time, then the start time, and finally the current clock.
            val timestamp = getLongPref("key visit end timestamp")
                ?: getLongPref("key visit start timestamp")

            val event = visitState.toVisitEvent()
            MessageDataProto.VisitData.newBuilder()
                .setTimestamp(timestamp ?: System.currentTimeMillis())
                .setVisitEvent(event)
                .setLatitude(visitLatitude!!)
                .setLongitude(visitLongitude!!)
                .build()
        } else {
            null
        }

    /**
     * No start timestamp gives NONE, a start without an end gives IN_PROGRESS, and both give
     * ENDED. An end timestamp alone still gives NONE.
     */
    val visitState: VisitState
        get() =
            getLongPref("key visit start timestamp")?.let {
                val endTs = getLongPref("key visit end timestamp")
                if (endTs == null) {
                    VisitState.IN_PROGRESS
                } else {
                    VisitState.ENDED
                }
            } ?: VisitState.NONE

    companion object {
        @JvmField
        val visitMaxAge: Long = 14.toDuration(DurationUnit.DAYS).inWholeMilliseconds

        const val NO_VALUE = 0

        @JvmField
        val visitTimeout: Long = 5.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.SECONDS)
    }
}
