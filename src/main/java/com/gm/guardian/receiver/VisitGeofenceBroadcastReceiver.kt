/*
 * Reacts to geofence broadcasts by ending the current visit in VisitManager when an exit
 * transition arrives with a triggering location; every other outcome leaves visit state unchanged.
 */
package com.gm.guardian.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.autocapture.ComponentHooks
import com.gm.guardian.util.CrashReporter
import com.gm.guardian.util.VisitManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import javax.inject.Inject

class VisitGeofenceBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var visitManager: VisitManager

    override fun onReceive(context: Context?, intent: Intent?) {
        ComponentHooks.traceReceiverIntent(this, intent)
        CrashReporter.injectReceiver(this, context?.applicationContext)
        val event: GeofencingEvent? = if (intent != null) {
            GeofencingEvent.fromIntent(intent)
        } else {
            null
        }
        // A missing intent, an intent with no geofencing data, or an event that reports an error
        // is dropped without touching VisitManager.
        if (event == null || event.hasError()) {
            event?.errorCode
        } else {
            val transition = event.geofenceTransition
            // Only exits act; enter and dwell transitions do nothing, and an exit without a
            // triggering location is ignored as well.
            if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                event.triggeringLocation?.let {
                    visitManager.endVisit(it)
                }
            } else {
                event.toString()
            }
        }
    }

}
