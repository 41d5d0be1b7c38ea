package io

import android.content.Context
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.core.SchedulingMode
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.database.SdkPreferences
import drive.data.PauseStatus

/**
 * Pauses automatic drive detection until a resume time (-1: until resumed by hand). The pause is
 * kept in SdkPreferences (paused-at, paused-till, reason); GallevoImpl.resumeAutoTracking lifts it.
 */
object PauseManager {
    @JvmStatic
    fun isPaused(context: Context): Boolean {
        val prefs = SdkPreferences.getInstance(context)
        if (prefs.pausedAtTimestamp == -1L) return false
        val till = prefs.pausedTillTimestamp
        return till == -1L || till > SystemClockHolder.now()
    }

    @JvmStatic
    fun isAutoTrackingPaused(context: Context): Boolean = isPaused(context)

    @JvmStatic
    fun pauseUntil(context: Context, resumeTimestamp: Long, reason: SchedulingMode): PauseStatus {
        if (!GallevoImpl.isSetupValid(context)) return PauseStatus.SDK_NOT_SETUP
        val now = SystemClockHolder.now()
        if (resumeTimestamp != -1L && resumeTimestamp <= now) return PauseStatus.EXPIRED_RESUMPTION_TIME_STAMP
        val prefs = SdkPreferences.getInstance(context)
        prefs.setPausedAtTimestamp(now)
        prefs.setPausedTillTimestamp(resumeTimestamp)
        prefs.setPauseReason(reason)
        return PauseStatus.SUCCESS
    }

    @JvmStatic
    fun pauseAutoTripTracking(context: Context, resumeTimestamp: Long, reason: SchedulingMode): PauseStatus =
        pauseUntil(context, resumeTimestamp, reason)
}
