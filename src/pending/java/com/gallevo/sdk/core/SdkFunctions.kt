package com.gallevo.sdk.core

import android.content.Context

/** The SDK clock's current time in milliseconds (SystemClockHolder.now). */
fun now(): Long = SystemClockHolder.now()

/** Whether the location permission the current drive detection mode needs is granted. */
fun hasLocationPermissionForMode(context: Context): Boolean =
    PermissionUtils.hasLocationPermissionForMode(context)

/** The engine's data store (the store its event recorder writes to). */
val GallevoImpl.dataStore: DataStore
    get() = getEventRecorder()

/**
 * The geo-restriction check with a fix in hand: while tracking is restricted (or when forced), the
 * fix decides whether it stays restricted; without a fix the last known location is looked up as
 * SdkUtils.updateGpsLocation does. Returns whether trip tracking is restricted, in which case the
 * fix counts as an ordinary GPS sample rather than a geofence breach.
 */
fun SdkUtils.recordGpsIfDue(context: Context, gps: com.gallevo.sdk.data.GPS?, force: Boolean): Boolean {
    val sdkPreferences = com.gallevo.sdk.database.SdkPreferences.getInstance(context)
    if (gps == null) {
        return updateGpsLocation(context)
    }
    if (!force && !sdkPreferences.isTripTrackingRestricted) {
        return false
    }
    sdkPreferences.setTripTrackingRestricted(CgraGpsFilter.isGpsRestricted(gps))
    return sdkPreferences.isTripTrackingRestricted
}

/**
 * Fails early, with an IllegalStateException naming the API, when the SDK has not been
 * initialized (no engine, or an engine not set up yet).
 */
fun checkInitialization(context: Context, apiName: String) {
    if (GallevoImpl.getOrCreateInstance(context)?.isInitialized() != true) {
        SdkUtils.logDebug("Gallevo", apiName, "Gallevo.$apiName was called before the SDK was initialized")
        throw IllegalStateException("Gallevo.$apiName was called before the SDK was initialized")
    }
}

/**
 * A broadcast PendingIntent for the receiver class with the request code given (mutable from
 * Android S on, as NetworkUtils.getBroadcastPendingIntent makes it).
 */
fun NetworkUtils.getBroadcastPendingIntent(
    context: Context,
    receiverClass: Class<*>,
    requestCode: Int,
    flags: Int
): android.app.PendingIntent {
    val pendingIntentFlags =
        if (AndroidApiHelper.isAndroidSOrNewer()) flags or android.app.PendingIntent.FLAG_MUTABLE else flags
    return android.app.PendingIntent.getBroadcast(
        context, requestCode, android.content.Intent(context, receiverClass), pendingIntentFlags)
}

/** Whether the SDK config turns the driver's business hours on. */
fun NetworkUtils.isBusinessHoursEnabled(context: Context): Boolean =
    com.gallevo.sdk.database.SdkPreferences.getInstance(context).sdkConfig?.misc?.businessHoursEnabled == true

/** The engine's settings checks (errors and warnings of the device's settings). */
fun GallevoImpl.getSettingsManager(): GallevoSettingsManager = getSettings()

/**
 * Runs a settings check on the manager's executor and hands its errors and warnings to the
 * callback.
 */
fun GallevoSettingsManager.getGallevoSettings(context: Context, callback: drive.data.ShiftListsCallback) {
    val check = SettingsCheckRunnable(this, context, callback)
    taskExecutor.launchBlock { job -> check.run(job as kotlinx.coroutines.Job) }
}
