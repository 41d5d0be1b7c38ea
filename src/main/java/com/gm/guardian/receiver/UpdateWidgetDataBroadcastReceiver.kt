/*
 * Listens for a broadcast whose action is the literal string "update widget action" and enqueues
 * the widget work request from ComposerUtils on the injected WorkManager. A null intent, a null
 * action or any other action does nothing.
 */
package com.gm.guardian.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.autocapture.ComponentHooks
import com.gm.guardian.util.CrashReporter
import javax.inject.Inject
import androidx.work.WorkManager
import workers.ComposerUtils

class UpdateWidgetDataBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var workManager: WorkManager

    override fun onReceive(context: Context?, intent: Intent?) {
        ComponentHooks.traceReceiverIntent(this, intent)
        CrashReporter.attach(this, context?.applicationContext)
        val action = intent?.action ?: return

        when (action) {
            "update widget action" -> {
                ComposerUtils.widgetWork(workManager).enqueue()
            }
        }
    }
}
