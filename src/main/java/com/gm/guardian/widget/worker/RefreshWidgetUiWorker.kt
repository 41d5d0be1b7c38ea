/*
 * Background worker that reads cached data from the repository and broadcasts an APPWIDGET_UPDATE
 * intent carrying it to each widget class listed by h_2.v(). Delivery is restricted to receivers
 * holding a permission. It then reports success.
 */
package com.gm.guardian.widget.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.protobuf.h_2
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.gm.guardian.data.local.Configuration
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Inject
import app.notifications.DebugMessageHandler
import app.remote.GuardianRemoteRepository

@HiltWorker
class RefreshWidgetUiWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters
) : CoroutineWorker(context, params) {
    /**
     * Reading any of these lateinit fields before they are set throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var customerRepository: GuardianRemoteRepository
    @Inject
    lateinit var configuration: Configuration
    @Inject
    lateinit var debugMessageHandler: DebugMessageHandler

    override suspend fun doWork(): Result {
        val brilaRoData = customerRepository.cache.getBrilaRoData()
        // The cast is unchecked apart from the List type itself. A non-List result throws
        // ClassCastException.
        for (widgetClass in h_2.v() as List<Class<*>>) {
            // The intent is explicit, so only the named widget class receives it. The cached data
            // goes under a fixed extra key.
            val updateIntent = Intent(context, widgetClass).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra("familywidgetdata", brilaRoData)
            }
            // The second argument is a receiver permission: only receivers holding it get the
            // broadcast.
            context.sendBroadcast(
                updateIntent,
                "com.onstar.guardian.permission.WIDGET_BROADCAST"
            )
        }
        if (configuration.areWidgetUpdateNotificationsEnabled()) {
            // Only requires the handler to be set; "updating all family widgets" is not sent.
            debugMessageHandler
        }
        // Success is returned whatever happened to the broadcasts, so WorkManager never retries
        // this work.
        return Result.success()
    }
}
