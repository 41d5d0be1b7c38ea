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
 * Fails early, with an IllegalStateException naming the API, when the SDK has not been
 * initialized (no engine, or an engine not set up yet).
 */
fun checkInitialization(context: Context, apiName: String) {
    if (GallevoImpl.getOrCreateInstance(context)?.isInitialized() != true) {
        SdkUtils.logDebug("Gallevo", apiName, "Gallevo.$apiName was called before the SDK was initialized")
        throw IllegalStateException("Gallevo.$apiName was called before the SDK was initialized")
    }
}

/** The receiver class's broadcast PendingIntent with the request code given (getReceiverPendingIntent). */
fun NetworkUtils.getBroadcastPendingIntent(
    context: Context,
    receiverClass: Class<*>,
    requestCode: Int,
    flags: Int
): android.app.PendingIntent =
    getReceiverPendingIntent(context, receiverClass, requestCode, flags)!!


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
