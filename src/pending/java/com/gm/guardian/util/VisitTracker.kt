package com.gm.guardian.util

import android.content.Context
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.remote.realtime.model.VisitState
import com.gm.guardian.model.MessageDataProto

class VisitTracker(
    val appContext: Context,
    val preferencesHelper: PreferencesHelper,
    val dateTimeUtil: TimeFormatter,
    val locationUtil: EmerChatConnectionState,
    val processLifecycleOwner: androidx.lifecycle.e0_2
) {
    /**
     * 0.0f marks an unset value, so a stored coordinate of exactly 0 reads as null.
     */
    val visitLatitude: Double?
        get() = preferencesHelper.readFloat("key visit lat", 0.0f).takeIf { it != 0.0f }?.toDouble()

    val visitLongitude: Double?
        get() = preferencesHelper.readFloat("key visit lng", 0.0f).takeIf { it != 0.0f }?.toDouble()

    /**
     * NO_VALUE (0) marks absence, so a stored 0 also reads as null.
     */
    fun getLongPref(key: String): Long? =
            preferencesHelper.readLong(key, NO_VALUE.toLong())
                .takeIf { it != NO_VALUE.toLong() }

    /**
     * Null unless a visit has started and both coordinates are set.
     */
    fun buildVisitData(): MessageDataProto.VisitData? =
        if (visitState != VisitState.NONE &&
            visitLatitude != null &&
            visitLongitude != null
        ) {
            // The end timestamp wins; an in-progress visit uses its start, and the d_2.c() call
            // covers neither.
            val timestamp = getLongPref("key visit end timestamp")
                ?: getLongPref("key visit start timestamp")

            val event = visitState.toVisitEvent()
            MessageDataProto.VisitData.newBuilder()
                .setTimestamp(timestamp ?: android.support.v4.media.d_2.c())
                .setVisitEvent(event)
                .setLatitude(visitLatitude!!)
                .setLongitude(visitLongitude!!)
                .build()
        } else {
            null
        }

    /**
     * Only a start timestamp means a visit exists; the end timestamp is checked only after that.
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
        /**
         * Fourteen days.
         */
        @JvmField
        val visitMaxAge: Long = kotlin.time.a_2.d(kotlin.time.b_2.b(14, v60.b_2.DAYS))

        const val NO_VALUE = 0

        /**
         * Five minutes, taken in SECONDS units.
         */
        @JvmField
        val visitTimeout: Long = kotlin.time.a_2.g(kotlin.time.b_2.b(5, v60.b_2.MINUTES), v60.b_2.SECONDS)
    }
}
