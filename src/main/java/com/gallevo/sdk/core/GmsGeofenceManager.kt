/*
 * Registers and removes a single circular geofence through Google Play services and reads the
 * fused provider's last location, turning each callback-based Task into a suspend call with
 * suspendCoroutine. All three geofence methods build the same broadcast Intent, with this receiver
 * class and action, so the PendingIntent made when adding is the one matched when removing or
 * checking.
 */
package com.gallevo.sdk.core

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Response
import com.gallevo.sdk.manager.GeofenceManager
import com.gallevo.sdk.manager.GeofenceTransitionType
import kotlin.coroutines.suspendCoroutine

internal class GmsGeofenceManager(
  context: Context,
  receiverClass: Class<out BroadcastReceiver>) : GeofenceManager(context, receiverClass) {

  private val geofencingClient : GeofencingClient = LocationServices.getGeofencingClient(context)

  override suspend fun addGeofence(type: GeofenceTransitionType, gps: GPS, radius: Int): Response {
    // Maps the public transition type onto GeofenceEventType, whose value becomes the geofence's
    // transition mask.
    val geofenceEventType = when (type) {
      GeofenceTransitionType.ENTRY -> GeofenceEventType.ENTRY
      GeofenceTransitionType.EXIT -> GeofenceEventType.EXIT
      GeofenceTransitionType.DWELL -> GeofenceEventType.DWELL
    }

    // Every geofence gets the same request id, so adding one replaces any earlier geofence with
    // that id instead of adding a second.
    val builder: Geofence.Builder = Geofence.Builder()
        .setCircularRegion(gps.latitude, gps.longitude, radius.toFloat())
        .setTransitionTypes(geofenceEventType.value)
        .setRequestId("com.gallevo.sdk.geofence.id")

    // A duration of -1 keeps the geofence until it is removed.
    builder.setExpirationDuration(-1L)
    // A dwell geofence needs a loitering delay; 0 reports dwelling as soon as the device is inside.
    builder.setLoiteringDelay(0)


    val geofenceList = listOf(builder.build())
    val geofenceRequestBuilder = GeofencingRequest.Builder().addGeofences(geofenceList)

    // The initial trigger matches the transition, so an ENTRY geofence added while the device is
    // already inside fires at once rather than waiting for the next crossing.
    val trigger =
        when (geofenceEventType) {
          GeofenceEventType.ENTRY -> GeofencingRequest.INITIAL_TRIGGER_ENTER
          GeofenceEventType.EXIT -> GeofencingRequest.INITIAL_TRIGGER_EXIT
          GeofenceEventType.DWELL -> GeofencingRequest.INITIAL_TRIGGER_DWELL
        }

    geofenceRequestBuilder.setInitialTrigger(trigger)

    return suspendCoroutine { continuation ->
      val intent = Intent(context, receiverClass).apply {
        action = "GMS_GEOFENCE_UPDATE_INTENT"
      }
      val pendingIntent = NetworkUtils.getBroadcastPendingIntent(
          context,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT)
      if (pendingIntent != null) {
        geofencingClient.addGeofences(geofenceRequestBuilder.build(), pendingIntent)
            .addOnCompleteListener(
                GmsCompletionListener(1, continuation))
      }
    }
  }

  override suspend fun getLastKnownLocation(): Location? {
    // The fused provider's cached location can be null, for example before any fix exists, which
    // is why the result is nullable.
    return suspendCoroutine { continuation ->
      LocationServices.getFusedLocationProviderClient(context).lastLocation
          .addOnCompleteListener(
              GmsCompletionListener(2, continuation))
    }
  }

  override fun isPendingIntentActive(context: Context): Boolean {
    val intent = Intent(context, receiverClass).apply {
      action = "GMS_GEOFENCE_UPDATE_INTENT"
    }
    // FLAG_NO_CREATE asks only for an existing match, so a non-null result means a PendingIntent
    // with this action and receiver already exists.
    val pendingIntent = NetworkUtils.getBroadcastPendingIntent(
        context,
        intent,
        PendingIntent.FLAG_NO_CREATE)
    return pendingIntent != null
  }

  override suspend fun removeGeofencesAsync(force: Boolean): Response {
    return suspendCoroutine { continuation ->
      val intent = Intent(context, receiverClass).apply {
        action = "GMS_GEOFENCE_UPDATE_INTENT"
      }
      val pendingIntent = NetworkUtils.getBroadcastPendingIntent(
          context,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT)
      if (pendingIntent != null) {
        geofencingClient.removeGeofences(pendingIntent).addOnCompleteListener(
            FetchCallback(force, this, continuation))
      }
    }
  }
}
