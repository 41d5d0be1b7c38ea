/*
 * Receives geofence transition broadcasts from Google Play location services and passes each valid
 * enter or exit event to the injected SavedLocationGeofenceManager on a GlobalScope coroutine, so
 * onReceive returns without waiting. Each broadcast is tagged with a fresh random UUID string that
 * goes to the manager along with the event.
 */
package com.gm.guardian.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.autocapture.ComponentHooks
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.SavedLocationGeofenceManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

/**
 * Processes geofence transitions.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var helper: SavedLocationGeofenceManager

    override fun onReceive(context: Context?, intent: Intent?) {
        ComponentHooks.traceReceiverIntent(this, intent)
        CrashReporter.attach(
                this, context?.applicationContext)
        if (intent == null) return

        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // An event that has no triggering geofences, no triggering location, or an error flag is
        // dropped here, and the manager is never called for it.
        if (geofencingEvent?.triggeringGeofences == null || geofencingEvent.triggeringLocation == null || geofencingEvent.hasError()) {
            geofencingEvent?.errorCode
            return
        }

        val transition = geofencingEvent.geofenceTransition
        val refreshId = UUID.randomUUID().toString()

        // Only the enter and exit transitions reach the manager; dwell or any other transition
        // value matches no branch and is ignored.
        when (transition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                GlobalScope.launch {
                    helper.onGeofenceEntered(refreshId, geofencingEvent)
                }
            }
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                GlobalScope.launch {
                    helper.onGeofenceExited(refreshId, geofencingEvent)
                }
            }
        }
    }
}
