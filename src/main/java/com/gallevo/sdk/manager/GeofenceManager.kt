package com.gallevo.sdk.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import android.os.Handler
import androidx.annotation.Keep
import com.gm.guardian.util.ActivityInjector
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Response
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.core.DataStore
import com.gallevo.sdk.core.GeoUtils
import com.gallevo.sdk.core.LocationServiceType
import com.gallevo.sdk.core.SortOrder
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.core.hasLocationPermissionForMode
import com.gallevo.sdk.core.SdkUtils.logDebug
import com.gallevo.sdk.core.now
import io.LocalDataStore as SdkCollectionUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Subclasses supply the location and geofence calls. This base class runs one add or remove at a
 * time and queues a single follow-up request while one is in flight.
 */
abstract class GeofenceManager(
    @get:Keep val context: Context,
    @get:Keep val receiverClass: Class<out BroadcastReceiver>
) {
  private val scope = ActivityInjector.createScope()
  private val dispatcher: HandlerDispatcher =
      Handler(ZdThreads.handler.looper).asCoroutineDispatcher("Geofence manager dispatcher")
  /**
   * Built with the CoroutineExceptionHandler key, so it fills the exception-handler slot of the
   * scope's context.
   */
  val exceptionHandler: CoroutineExceptionHandler =
      GeofenceExceptionHandler(CoroutineExceptionHandler)
  // Geofence work runs on the manager's dispatcher, shares one job and logs uncaught errors.
  private val coroutineScope =
      object : CoroutineScope {
        override val coroutineContext: CoroutineContext
          get() = scope.coroutineContext + dispatcher + exceptionHandler
      }
  private val logTag = "GeofenceManager"

  /** The context geofence work runs in: the manager's job, dispatcher and exception handler. */
  val geofenceContext: CoroutineContext
    get() = coroutineScope.coroutineContext

  /**
   * Whether a geofence addition or removal operation is in progress or not.
   */
  private var isBusy = false
  /**
   * What action to do when [isBusy] becomes false.
   */
  private var pendingAction = PendingAction.NONE
  /**
   * Last flag passed to removeGeofences. A queued removal replays with this value, so the most
   * recent caller's choice wins.
   */
  private var cancelPendingIntent = false

  /**
   * Adds a geofence to detect an EXIT event, using the static radius.
   */
  fun addGeofenceAfterTripEnd() {
    logDebug(logTag, "addGeofenceAfterTripEnd", "Adding geofence after trip end")
    startAddGeofence(context, GeofenceTransitionType.EXIT, useSpeedBasedGeofenceRadius = false)
  }

  /**
   * Replaces the geofences: the old ones are removed and a new EXIT geofence is added around the
   * last known location (as at a trip's end).
   */
  fun resetGeofences(context: Context) {
    logDebug(logTag, "resetGeofences", "Resetting geofences")
    removeGeofences(false)
    addGeofenceAfterTripEnd()
  }

  /**
   * Stops geofence monitoring.
   *
   * @param context the application context.
   */
  fun stopMonitoring(context: Context) {
    logDebug(logTag, "stopMonitoring", "Stopping geofence monitoring")
    removeGeofences(cancelPendingIntent = true)
  }

  /**
   * Adds an EXIT geofence around the last known location.
   *
   * @param context the application context.
   * @param transitionType the [GeofenceTransitionType] reported in the log once the geofence is
   * added.
   * @param useSpeedBasedGeofenceRadius whether or not to use a dynamic radius based on location
   * speed or a static radius
   */
  fun startAddGeofence(
      context: Context,
      transitionType: GeofenceTransitionType,
      useSpeedBasedGeofenceRadius: Boolean
  ) {
    logDebug(
        logTag,
        "addGeofence",
        "Checking necessary constraints to add geofence"
    )

    // Throws if no GallevoImpl instance exists.
    val gallevoImpl = GallevoImpl.getInstance2()!!

    // Returns before launching anything, so isBusy and pendingAction stay untouched.
    if (!hasLocationPermissionForMode(context)) {
      gallevoImpl.getBluetoothManager()?.refreshNetworkState(context)
      logDebug(
          logTag,
          "addGeofence",
          "Location permission not granted, not adding geofence"
      )
      return
    }

    coroutineScope.launch {
      val lastKnownLocation = getLastKnownLocation()
      val lastKnownGps = if (lastKnownLocation == null) {
        logDebug(
            "GeofenceManager\$addGeofence\$1",
            "invokeSuspend",
            "Last known location is null, fetching gps from data store to add geofence"
        )
        // Newest GPS point from time 0 up to now: limit 1, sorted descending.
        DataStore.getInstance().getDataPoints(GPS::class.java, 0, now(), 1, SortOrder.DESC)
            .firstOrNull()
      } else {
        // Copies the raw coordinates into the smoothed fields and the raw speed into
        // estimatedSpeed, which the radius calculation reads.
        GeoUtils.toGps(lastKnownLocation).let {
          GPS.Builder(it).setSmoothedLatitude(it.latitude).setSmoothedLongitude(it.longitude)
              .setEstimatedSpeed(it.rawSpeed).build()
        }
      }
      if (lastKnownGps != null) {
        // Only one action is remembered. A later ADD or REMOVE overwrites an earlier queued one,
        // and transitionType and the radius choice are not kept.
        if (isBusy) {
          pendingAction = PendingAction.ADD
        } else {
          val sdkPreferences = gallevoImpl.getDatabase()
          // Recorded before the add runs and reset to -1 if it fails.
          sdkPreferences.setLastGeofenceAdditionTimestamp(now())
          // Examples: speed 10 gives 600; speed 2 gives 120, raised to 200; speed 50 gives 3000,
          // capped at 2000.
          val geofenceRadius: Int = if (
              SdkCollectionUtils.checkAndResumeAutoTrip(this@GeofenceManager.context) ||
              !useSpeedBasedGeofenceRadius || lastKnownGps.estimatedSpeed.isNaN()) {
            // Static radius unless a speed based radius is requested and the speed is known
            200
          } else {
            // Distance covered in a minute at the estimated speed, kept within 200..2000
            (lastKnownGps.estimatedSpeed * 60).roundToInt()
                .coerceIn(200, 2000)
          }
          // Set before the suspending add, so calls that arrive meanwhile are queued instead of
          // running in parallel.
          isBusy = true
          try {
            val result = addGeofence(GeofenceTransitionType.EXIT, lastKnownGps, geofenceRadius)
            if (result.isSuccess) {
              logDebug(
                  "GeofenceManager\$addGeofence\$1",
                  "invokeSuspend",
                  "GEOFENCE_ADD Added geofence with radius: $geofenceRadius and transition type: ${transitionType.name}"
              )
            } else {
              gallevoImpl.getDatabase().setLastGeofenceAdditionTimestamp(-1L)
              val errorMessage = result.exception?.message
              logDebug(
                  "GeofenceManager\$addGeofence\$1",
                  "invokeSuspend",
                  "GEOFENCE_ADD Geofence addition failed due to $errorMessage"
              )
            }
          } finally {
            // Runs after both success and failure, so a queued action is replayed either way.
            completePendingAction()
          }
        }
      } else {
        logDebug(
            "GeofenceManager\$addGeofence\$1",
            "invokeSuspend",
            "The last known gps in datastore is null, skipping geofence addition"
        )
      }
    }
  }

  /**
   * Removes previously added geofences.
   */
  fun removeGeofences(cancelPendingIntent: Boolean) {
    // Stored even when the removal is only queued.
    this.cancelPendingIntent = cancelPendingIntent
    if (isBusy) {
      pendingAction = PendingAction.REMOVE
    } else {
      isBusy = true
      // Cleared as soon as removal starts, not after it completes.
      SdkPreferences.getInstance(context)
          .setLastGeofenceAdditionTimestamp(-1L)
      coroutineScope.launch {
        try {
          val result = removeGeofencesAsync(this@GeofenceManager.cancelPendingIntent)
          if (result.isSuccess) {
            logDebug(
                "GeofenceManager\$removeGeofences\$1",
                "invokeSuspend",
                "Removed geofences successfully")
          } else {
            val errorMessage = result.exception?.message.toString()
            logDebug("GeofenceManager\$removeGeofences\$1", "invokeSuspend", errorMessage)
          }
        } finally {
          completePendingAction()
        }
      }
    }
  }

  /**
   * isBusy is cleared first so the replayed call runs instead of queueing itself again. A replayed
   * REMOVE marks the manager busy again before pendingAction is reset.
   */
  private fun completePendingAction() {
    isBusy = false
    if (pendingAction == PendingAction.ADD) {
      val gallevoImpl = GallevoImpl.getInstance2()!!
      startAddGeofence(
          context,
          GeofenceTransitionType.EXIT,
          useSpeedBasedGeofenceRadius = gallevoImpl.getTripManager() != null
      )
    } else if (pendingAction == PendingAction.REMOVE) {
      removeGeofences(cancelPendingIntent)
    }
    pendingAction = PendingAction.NONE
  }

  @Keep
  abstract suspend fun getLastKnownLocation(): Location?

  @Keep
  abstract suspend fun addGeofence(
      transitionType: GeofenceTransitionType,
      gps: GPS,
      radius: Int
  ): Response

  @Keep
  abstract suspend fun removeGeofencesAsync(cancelPendingIntent: Boolean): Response

  @Keep
  abstract fun isPendingIntentActive(context: Context): Boolean

  companion object {
    internal var tripManager: LocationServiceType? = null
  }
}
