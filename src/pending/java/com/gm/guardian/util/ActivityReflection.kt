/*
 * Holds state that SyncRunnable reads and updates for location analytics, plus two fixed lookup
 * tables: permission events to DataStore entries, and origins to screen events.
 */
package com.gm.guardian.util

import app.permissions.AnalyticsEvent
import android.content.Context
import com.gm.guardian.data.local.PreferencesHelper
import app.logging2.AdviserOrigin

internal class ActivityReflection(
    val context: Context,
    val featureFlagProvider: FeatureFlagProvider,
    val preferencesHelper: PreferencesHelper
) {

    /**
     * Each task 0 SyncRunnable run decrements this counter and clears guidResults once it reaches
     * zero or below.
     */
    var pendingGuids = 0
    /**
     * Only GUIDs mapped to true count toward the percentage that SyncRunnable reports.
     */
    val guidResults = LinkedHashMap<String, Boolean>()

    val permissionStates = mapOf(
        AnalyticsEvent.LOCATION_PERMISSION to DataStore.LOCATION,
        AnalyticsEvent.MICROPHONE_PERMISSION to DataStore.MICROPHONE,
        AnalyticsEvent.CALL_MANAGEMENT_PERMISSION to DataStore.PHONE,
        AnalyticsEvent.BATTERY_PERMISSION to DataStore.OPTIMIZATION,
        AnalyticsEvent.ACTIVITY_PERMISSION to DataStore.ACTIVITY,
        AnalyticsEvent.DISPLAY_OVER_APP_PERMISSION to DataStore.OVERLAY,
        AnalyticsEvent.POST_NOTIFICATIONS_PERMISSION to DataStore.NOTIFICATION,
        AnalyticsEvent.FULL_SCREEN_PERMISSION to DataStore.FULLSCREEN
    )

    /**
     * SyncRunnable looks up an event name here. An unmapped name yields null, which becomes the
     * key "null".
     */
    val screenEvents = mapOf(
        AdviserOrigin.HOME_WRITE_LOC to FetchByLongIdContinuation.HOME_SCREEN_LAUNCH,
        AdviserOrigin.PIN_TAP to FetchByLongIdContinuation.MEMBER_PIN_TAP,
        AdviserOrigin.MANUAL_REFRESH to FetchByLongIdContinuation.MANUAL_REFRESH
    )
}
