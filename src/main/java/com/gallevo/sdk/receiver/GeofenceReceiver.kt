/*
 * Handles geofence transition broadcasts from either Google or HMS location services; HMS is
 * recognised by the HMS_GEOFENCE_UPDATE_INTENT action. When pauseSdkIfOutsideBusinessHours returns
 * true, both entry points post a task that only re-registers the geofence through
 * processGeofenceEvent. Otherwise the work reaches processEvent, with the drive flag taken from
 * isSdkReady or from the caller. processEvent checks the breach event and stores -1 as the last
 * geofence addition time whenever the event or its transition cannot be used. For ENTRY or EXIT it
 * handles the location fix and then ends in one of two ways: a due GPS fix returns early, or the
 * breach is stored and a local "geofence_breach_event" is broadcast. After the broadcast, a breach
 * inside a drive re-registers the EXIT geofence. A breach outside a drive tries to start a trip as
 * MAYBE_IN_DRIVE and re-registers the EXIT geofence.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.content.Intent
import com.gallevo.sdk.core.ActivityChange
import com.gallevo.sdk.core.DriveStartSource
import com.gallevo.sdk.core.DriveState
import com.gallevo.sdk.core.GeoUtils
import com.gallevo.sdk.core.LocalBroadcastManager as LocalBroadcaster
import com.gallevo.sdk.core.MobileServicesUtility
import com.gallevo.sdk.core.ScheduledTask
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.SystemClockHolder
import com.gallevo.sdk.core.NetworkUtils
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.core.dataStore
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.GeofenceBreach
import com.gallevo.sdk.manager.GeofenceTransitionType
import org.json.JSONException
import org.json.JSONObject

class GeofenceReceiver : GallevoBaseReceiver() {
  public override fun handleIntentFlags(context: Context, intent: Intent, inDrive: Boolean, checkBusinessHours: Boolean) {
    // The value is true when the check is turned off or the SDK is not paused; when it is false,
    // the event goes only to the re-registration path.
    val business_hours_confirmed = !checkBusinessHours || !SdkUtils.pauseSdkIfOutsideBusinessHours(context)
    if (!business_hours_confirmed) {
      val task: ScheduledTask = object : ScheduledTask {
        override fun run() {
          dispatchDeferred(this@GeofenceReceiver, context, intent)
        }

        override fun onCancel() {}
      }
      ZdThreads.post(context, task)
      return
    }
    processEvent(context, intent, inDrive)
  }

  public override fun handleIntent(context: Context, intent: Intent) {
    // When paused, the intent is still handled on ZdThreads, but only through
    // processGeofenceEvent, which records no breach and starts no trip.
    if (SdkUtils.pauseSdkIfOutsideBusinessHours(context)) {
      val task: ScheduledTask = object : ScheduledTask {
        override fun run() {
          dispatchBroadcast(this@GeofenceReceiver, context, intent)
        }

        override fun onCancel() {}
      }
      ZdThreads.post(context, task)
      return
    }
    ZdThreads.post(context, object : ScheduledTask {
      override fun run() {
        // isSdkReady is evaluated inside the posted task, so it reflects the state when the task
        // runs rather than when the broadcast arrived.
        dispatchIntent(this@GeofenceReceiver, context, intent, isSdkReady(context))
      }

      override fun onCancel() {}
    })
  }

  /**
   * Uses the event only to read its transition: ENTRY or EXIT re-adds a geofence of that same
   * type, and a null event or any other transition does nothing.
   */
  private fun processGeofenceEvent(
    context: Context,
    intent: Intent,
  ) {
    val gallevo = GallevoImpl.getOrCreateInstance(context) ?: return
    val geofenceManager = gallevo.getGeofenceManager()
    val isHms = ACTION_HMS_GEOFENCE_UPDATE == intent.action
    val event = MobileServicesUtility.getGeofenceBreachEvent(intent, isHms)
    var transition = GeofenceTransitionType.toGeofenceTransitionType(event?.transition)
    if (transition == GeofenceTransitionType.EXIT || transition == GeofenceTransitionType.ENTRY) {
      geofenceManager.startAddGeofence(context, transition!!, true)
    }
  }

  private fun processEvent(context: Context, intent: Intent, inDrive: Boolean) {
    val gallevo = GallevoImpl.getOrCreateInstance(context) ?: return
    if (!gallevo.isInitialized()) return; // User hasn't init() Gallevo
    val isHms = ACTION_HMS_GEOFENCE_UPDATE == intent.action
    // The isHms flag selects which service's format the event is read from and later marks the
    // stored breach as coming from hms.
    val event = MobileServicesUtility.getGeofenceBreachEvent(intent, isHms)
    if (event == null) {
      SdkUtils.logDebug(
        TAG, "handleIntent", "Geofence breach event is null from the intent",
      )
      // A missing event, a failed event and an invalid transition all store -1 as the last
      // geofence addition time.
      gallevo.getDatabase().setLastGeofenceAdditionTimestamp(-1)
      return
    }
    if (!event.isSuccess) {
      SdkUtils.logDebug(
        TAG, "handleIntent",
        "Geofence breach event error: " + event.errorMsg,
      )
      gallevo.getDatabase().setLastGeofenceAdditionTimestamp(-1)
      return
    }
    var transitionType = GeofenceTransitionType.toGeofenceTransitionType(event.transition)
    if (transitionType == GeofenceTransitionType.EXIT || transitionType == GeofenceTransitionType.ENTRY) {
      // A null list of triggering geofences is only logged; the breach is still processed.
      if (event.triggeringGeofences == null) {
        SdkUtils.logDebug(TAG, "handleIntent", "Triggering Geofences: null")
      }
      val geofenceManager = gallevo.getGeofenceManager()
      var location: GPS? = null
      val platformLocation = event.location
      if (platformLocation != null) {
        location = GeoUtils.toGps(platformLocation)
      }
      // When recordGpsIfDue returns true, the fix is used for that purpose alone. Inside a drive
      // it goes to the trip state machine; outside a drive the EXIT geofence is re-added. In both
      // cases the method returns before storing the breach, broadcasting or starting a trip.
      if (SdkUtils.recordGpsIfDue(context, location, false)) {
        if (inDrive) {
          gallevo.getTripManager()?.tripStateMachine?.processGps(location)
        } else {
          geofenceManager.startAddGeofence(context, GeofenceTransitionType.EXIT, false)
        }
        return
      }
      if (location != null) {
        // The fix is rebuilt with the current time as its received time before it is logged and
        // stored.
        location = GPS.Builder(location).setReceivedAtTimestamp(SystemClockHolder.now()).build()
        SdkUtils.logDebug(
          TAG,
          "handleIntent",
          NetworkUtils.createLogBuilder("GEOFENCE_BREACH Geofence breach with speed: ")
            .append(location.rawSpeed).append(", hz acc: ")
            .append(location.horizontalAccuracy).append(
              ", transition type: ",
            )
            .append(transitionType).append(
              " at location: (",
            ).append(location.latitude).append(", ").append(location.longitude).toString(),
        )
        val currentImpl = GallevoImpl.getInstance2()
        if (currentImpl == null) {
          SdkUtils.logDebug(
            "GeofenceManager",
            "saveGpsAsGeofenceBreach",
            "GallevoImpl is null, skipping saving geofence breach in dataStore",
          )
        } else {
          val dataStore = currentImpl.dataStore
          val breach = GeofenceBreach()
          breach.timestamp = location.timestamp
          // The breach payload is the location's upload map plus transitionType, and "source" set
          // to "hms" for HMS events. If adding these fails, the payload becomes an empty JSON
          // object.
          val breachJson = JSONObject(location.asMapForUpload())
          try {
            breachJson.put("transitionType", transitionType?.name)
            if (isHms) {
              breachJson.put("source", "hms")
            }
            breach.data = breachJson.toString()
          } catch (e: JSONException) {
            SdkUtils.logMessage(
              "GeofenceManager",
              "fromGps",
              android.util.Log.DEBUG,
              e,
              "Failed to add details to GeofenceBreach JSON object",
            )
            breach.data = JSONObject().toString()
          }
          breach.receivedAtTimestamp = SystemClockHolder.now()
          dataStore.addGeofenceBreach(breach)
          // The data store is flushed right after the breach is added.
          dataStore.flush(true)
        }
      } else {
        SdkUtils.logDebug(
          TAG,
          "handleIntent",
          "Geofence breach location is null with transition type: $transitionType",
        )
      }
      // The broadcast is sent whether or not a location was present; the boolean extra tells
      // listeners which case applied.
      val broadcastIntent: Intent =
        Intent("geofence_breach_event")
          .putExtra(
            "geofenceBreachWithLocation",
            location != null,
          )
      LocalBroadcaster.getInstance(context).sendBroadcast(broadcastIntent)

      if (inDrive) {
        // Inside a drive, no trip is started; only the EXIT geofence is re-added.
        geofenceManager.startAddGeofence(context, GeofenceTransitionType.EXIT, true)
      } else {
        // Try to start a potential trip
        SdkUtils.logDebug(
          TAG,
          "handleIntent",
          "POTENTIAL_TRIP_GEOFENCE Detected potential auto trip by geofence breach",
        )
        val gallevoImpl = GallevoImpl.getOrCreateInstance(context)

        if (gallevoImpl != null) {
          // If the trip service cannot be started, the EXIT geofence is re-added with false and
          // the method returns, which also skips saving the breach location.
          if (!gallevoImpl.startTripService(context, 4)) {
            SdkUtils.logDebug(
              TAG,
              "startTripManager",
              "Failed to start the trip service. Not starting the trip manager.",
            )
            geofenceManager.startAddGeofence(context, GeofenceTransitionType.EXIT, false)
            return
          }

          val activityChange = ActivityChange(source = DriveStartSource.GeofenceBreach)
          gallevoImpl.updateDriveState(
            DriveState.MAYBE_IN_DRIVE,
            null,
            activityChange,
          )
          if (gallevoImpl.getTripManager() == null) {
            gallevoImpl.updateDriveState(
              DriveState.MAYBE_IN_DRIVE,
              null,
              activityChange,
            )
          }
        }
        // Runs even when gallevoImpl is null, so the EXIT geofence is always re-registered after
        // a breach outside a drive.
        geofenceManager.startAddGeofence(context, GeofenceTransitionType.EXIT, true)

        // Save the breach location if it is accurate enough
        if (location != null && location.horizontalAccuracy <= 65) {
          // Reached only when horizontalAccuracy is at most 65: a fix with accuracy 40 is saved,
          // one with 80 is not. The fix saved here carries the received time set earlier and is
          // flushed right after being added.
          SdkUtils.logDebug(TAG, "handleIntent", "Saving geofence breach location")
          val latestImpl = GallevoImpl.getInstance2()
          if (latestImpl == null) {
            SdkUtils.logDebug(
              "GeofenceManager",
              "saveGeofenceBreachLocation",
              "GallevoImpl is null, skipping geofence breach location save in dataStore",
            )
          } else {
            val dataStore = latestImpl.dataStore
            dataStore.addGps(location, true, false)
            dataStore.flush(true)
          }
        }
      }
    } else {
      // Any transition other than ENTRY or EXIT, including a null one, ends up here.
      SdkUtils.logMessage(
        TAG,
        "handleIntent",
        android.util.Log.ERROR,
        null,
        "Geofence transition invalid type: $transitionType",
      )
      gallevo.getDatabase().setLastGeofenceAdditionTimestamp(-1)
    }
  }

  companion object {
    private const val TAG = "GeofenceReceiver"
    private const val ACTION_HMS_GEOFENCE_UPDATE = "HMS_GEOFENCE_UPDATE_INTENT"

    /**
     * Both private runners go to processGeofenceEvent, so the deferred and broadcast dispatch
     * paths behave the same.
     */
    private fun runDeferred(receiver: GeofenceReceiver, context: Context, intent: Intent) {
      receiver.processGeofenceEvent(context, intent)
    }

    private fun runProcessing(receiver: GeofenceReceiver, context: Context, intent: Intent) {
      receiver.processGeofenceEvent(context, intent)
    }

    @JvmStatic
    fun dispatchBroadcast(receiver: GeofenceReceiver, context: Context, intent: Intent) =
      runProcessing(receiver, context, intent)

    @JvmStatic
    fun dispatchDeferred(receiver: GeofenceReceiver, context: Context, intent: Intent) =
      runDeferred(receiver, context, intent)

    /**
     * The caller's drive flag is passed straight through to processEvent.
     */
    fun dispatchIntent(receiver: GeofenceReceiver, context: Context, intent: Intent, inDrive: Boolean) = receiver.processEvent(context, intent, inDrive)
  }
}
