/*
 * Runs one of thirteen numbered callback jobs, 0 to 12, or a fallback job for any other value.
 * Each branch casts payload and target to the types it expects, so a mismatched pair throws
 * ClassCastException inside run(). Kinds 7 and 8 work as a pair: 8 reads a state and posts a new
 * kind-7 runnable that points back at the kind-8 one.
 */
package com.gallevo.sdk.core

import android.content.Context
import android.os.Handler
import com.google.android.gms.common.ConnectionResult
import com.gallevo.sdk.data.AccidentRawAccelerometer
import com.gallevo.sdk.data.Barometer
import com.gallevo.sdk.data.DistractedDrivingPhoneState
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.PhoneScreenTap
import drive.data.StatusResult as ActivityResult
import drive.data.BusinessHoursStatus
import drive.data.ShiftLists
import drive.data.ToggleState
import drive.ToggleStateCallback
import sync.SyncContextHolder
import app.runner.ActionRunnable

/**
 * Runnable whose work is picked by [kind]; [payload] and [target] are that work's arguments.
 */
class DispatchRunnable(val kind: Int, val payload: Any?, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val context = payload as Context
                // Nothing happens when no instance can be created, so the callback is not called
                // on that path.
                val createInstance = GallevoImpl.getOrCreateInstance(context)
                if (createInstance != null) {
                    ApiCallTracker.onCall(context, "getGallevoSettings")
                    createInstance.getSettingsManager().getGallevoSettings(context, target as MainThreadCallback)
                }
            }
            1 -> {
                val connectionResult = payload as ConnectionResult
                SdkUtils.logDebug(
                    "LocationManager\$3",
                    "run",
                    "Connection to Location client failed: %s",
                    connectionResult.toString()
                )
                // constructed but not thrown
                RuntimeException(
                    DispatchRunnable::class.java.name + ":LocationClient Connection Failed : " + connectionResult
                )
                val locationManager = target as LocationUpdatesManager
                // After the failure is marked, a pending start is simply cleared. Otherwise
                // TaskRunnable(locationManager, 1) is posted to the manager's handler 60000 ms
                // (one minute) later.
                LocationUpdatesManager.markConnectionFailed(locationManager)
                if (LocationUpdatesManager.isStartPending(locationManager)) {
                    LocationUpdatesManager.clearStartPending(locationManager)
                } else {
                    HandlerUtils.postDelayed(locationManager.handler, TaskRunnable(locationManager, 1), 60000L)
                }
            }
            2 -> {
                val motionListener = MotionManager.getCallback((target as TripTimestampTask).service)
                val motion = payload as Motion
                // The service's callback must be a MotionManager.ForwardingListener or this cast
                // throws.
                val forwardingListener = motionListener as MotionManager.ForwardingListener
                // The main-thread check runs before the copy is built. The copy carries the
                // receipt time from SystemClockHolder.now(), and it is the copy, not the original
                // motion, that gets inserted.
                SdkUtils2.checkMainThread()
                val receivedMotion = Motion.Builder(motion).setReceivedAtTimestamp(
                    SystemClockHolder.now()
                ).build()
                forwardingListener.listener.insert(receivedMotion)
            }
            // Passes the ShiftLists payload to the delegate held by the MainThreadCallback target.
            3 -> MainThreadCallback.getDelegate(target as MainThreadCallback)
                .onComplete(
                    payload as ShiftLists
                )
            4 -> {
                val context = payload as Context
                ApiCallTracker.onCall(context, "refreshBusinessHours")
                val target2 = target as HandlerCompletionCallback
                // Checks run in order: config, then network, then the fetch. Each path calls
                // onCompletion exactly once, with null data unless the fetch returned something.
                if (!NetworkUtils.isBusinessHoursEnabled(context)) {
                    SdkUtils.logDebug(
                        "BusinessHoursManager",
                        "refreshBusinessHours",
                        "Business Hours not enabled in config"
                    )
                    target2.onCompletion(
                        null,
                        BusinessHoursStatus.BUSINESS_HOURS_NOT_ENABLED
                    )
                } else if (!NetworkUtils.isNetworkConnected(context)) {
                    SdkUtils.logDebug(
                        "BusinessHoursManager",
                        "refreshBusinessHours",
                        "No active network is available"
                    )
                    target2.onCompletion(
                        null,
                        BusinessHoursStatus.NO_NETWORK
                    )
                } else {
                    val fetchBusinessHours =
                        SdkUtils2.fetchBusinessHours(
                            context,
                            false
                        )
                    val businessHoursStatus: BusinessHoursStatus
                    // Any null from fetchBusinessHours is reported as REQUEST_TIMEOUT; a non-null
                    // value is reported as SUCCESS and passed along.
                    if (fetchBusinessHours == null) {
                        SdkUtils.logDebug(
                            "BusinessHoursManager",
                            "refreshBusinessHours",
                            "The refresh business hours API request was timed out"
                        )
                        businessHoursStatus = BusinessHoursStatus.REQUEST_TIMEOUT
                    } else {
                        businessHoursStatus = BusinessHoursStatus.SUCCESS
                    }
                    target2.onCompletion(
                        fetchBusinessHours,
                        businessHoursStatus
                    )
                }
            }
            5 -> {
                android.support.v4.media.StringHelpers.v((target as SyncContextHolder).context)
                throw NullPointerException()
            }
            // The ActionRunnable's listener must be a ToggleStateCallback; it receives the payload
            // as a ToggleState.
            6 -> ((target as ActionRunnable).listener as ToggleStateCallback)
                .onComplete(payload as ToggleState)
            // Here target is the kind-8 runnable that posted this one, and its payload is the
            // StateEmitter. The state read in kind 8 is therefore published back on that same
            // emitter.
            7 -> ((target as DispatchRunnable).payload as StateEmitter)
                .publish(payload as ActivityResult)
            8 -> {
                val activityResult: ActivityResult =
                    (payload as StateEmitter).currentState()
                val target6 = target as Handler
                // This uses the (target, payload, kind) constructor, giving target = this, payload
                // = the state and kind = 7. Handler.post returns false when its looper is
                // quitting; the result is then dropped and only logged with that looper's thread
                // name.
                if (!target6.post(
                        DispatchRunnable(
                            this,
                            activityResult,
                            7
                        )
                    )
                ) {
                    SdkUtils.logDebug(
                        "GallevoImpl\$27",
                        "run",
                        "Failed to post result to app handler %s",
                        target6.looper.thread.name
                    )
                }
            }
            9 -> {
                val phoneStateManager = (target as PhoneStateSampler).owner
                val distractedDrivingPhoneState = payload as DistractedDrivingPhoneState
                // Same pattern as kind 2: the main-thread check comes first, then a copy stamped
                // with the receipt time goes to the owner's listener.
                SdkUtils2.checkMainThread()
                val buildDistactedDrivingPhoneState =
                    DistractedDrivingPhoneState.Builder(
                        distractedDrivingPhoneState
                    ).setReceivedAtTimestamp(SystemClockHolder.now()).build()
                phoneStateManager.listener.insert(
                    buildDistactedDrivingPhoneState
                )
            }
            // Kinds 10 and 11 hand raw accelerometer and barometer samples to the same
            // RawMotionManager listener.
            10 -> RawMotionManager.getListener(target as RawMotionManager)
                .onRawAccelerometer(payload as AccidentRawAccelerometer)
            11 -> RawMotionManager.getListener(target as RawMotionManager)
                .onBarometer(payload as Barometer)
            12 -> {
                val name = DispatchRunnable::class.java.name
                val connectionResult = payload as ConnectionResult
                SdkUtils.logDebug(
                    "UserActivityManager\$5",
                    "run",
                    name + ": Connection to UserActivity services failed: " + connectionResult.toString()
                )
                // constructed but not thrown
                RuntimeException(
                    NetworkUtils.createLogBuilder("Activity Detector Connection Failed - ")
                        .append(connectionResult.toString()).toString()
                )
                val userActivityClientHolder = target as UserActivityClientHolder
                // Mirrors kind 1 for the user-activity client: mark the failure, then either clear
                // a pending start or call scheduleRetry.
                UserActivityClientHolder.markConnectionFailed(userActivityClientHolder)
                if (UserActivityClientHolder.isStartPending(userActivityClientHolder)) {
                    UserActivityClientHolder.clearStartPending(userActivityClientHolder)
                } else {
                    UserActivityClientHolder.scheduleRetry(userActivityClientHolder)
                }
            }
            else -> {
                // Any kind not listed above lands here, negative values included. The tap is
                // stored only when both the instance and its dataStore exist.
                val createInstance = GallevoImpl.getOrCreateInstance(
                    (target as ScreenTapListener).context
                )
                if (createInstance != null) {
                    val dataStore = createInstance.dataStore
                    if (dataStore != null) {
                        dataStore.addPhoneScreenTap(payload as PhoneScreenTap)
                    }
                }
            }
        }
    }

    /**
     * Secondary constructor taking target first and kind last, then mapping to the primary order.
     * Kind 8 relies on this order.
     */
    constructor(target: Any?, payload: Any?, kind: Int) : this(kind, payload, target)
}
