/*
 * Drives a map widget whose normal content is drawn by UpdateMapWidgetService rather than here.
 * Every path ends in updateWidgets, which switches on the WidgetState from h_2.w. In the NORMAL
 * state it starts the service inside the coverage area and shows the unavailable layout outside
 * it, while NO_DATA and LOGGED_OUT draw fixed layouts directly. onReceive injects the fields
 * first, handles coverage broadcasts and "familywidgetdata" intents itself, and passes all others
 * to super, which calls the callbacks. onEnabled and onDisabled start and stop the ComposerUtils
 * updates.
 */
package com.gm.guardian.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.AccountState
import androidx.datastore.preferences.protobuf.h_2
import auth.AuthSession
import app.autocapture.ComponentHooks
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.service.UpdateMapWidgetService
import com.gm.guardian.util.ActivityInjector
import app.brilaro.LoggedOutWidgetLayout
import app.brilaro.NoDataWidgetLayout
import app.brilaro.UnavailableRegionLayout
import app.brilaro.WidgetState
import javax.inject.Inject
import app.notifications.DebugMessageHandler
import app.remote.GuardianRemoteRepository
import app.support.hasOtherActiveWidgets
import app.support.showDebugTimestamp
import app.support.showLogInWidget
import app.support.showStaticWidget
import app.support.showUpdateWidget
import androidx.work.WorkManager
import workers.ComposerUtils

class MapWidget : AppWidgetProvider() {

    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var debugMessageHandler: DebugMessageHandler

    @Inject
    lateinit var authManager: AuthSession

    /**
     * The default for inDeviceCoverageArea is evaluated on each call from the injected fields, so
     * injection must come first. A null widgetData means the cached data is used.
     */
    private fun updateWidgets(context: Context, manager: AppWidgetManager,
                              appWidgetIds: IntArray,
                              widgetData: BrilaRoData? = null,
                              inDeviceCoverageArea: Boolean =
                                      userDataManager.isInCoverageArea(authManager, context)
    ) {
        when (h_2.w(authManager, customerRepository.cache)) {
            WidgetState.NORMAL -> {
                if (inDeviceCoverageArea) {
                    // The map is rendered by a service; fall back to the cached data if none was passed
                    val widgetDataToUse = widgetData ?: customerRepository.cache
                            .getBrilaRoData()!!
                    val service = Intent(context.applicationContext, UpdateMapWidgetService::class.java)
                    service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                    // One service start carries every id in appWidgetIds along with the parcelable
                    // data, so a whole batch is redrawn together.
                    service.putExtra("familywidgetdata", widgetDataToUse)
                    // The service is started on every NORMAL, in-coverage update, including
                    // resizes.
                    context.startService(service)
                } else {
                    manager.showStaticWidget(UnavailableRegionLayout.LARGE, context,
                            *appWidgetIds)
                }
            }
            WidgetState.NO_DATA -> {
                manager.showUpdateWidget(NoDataWidgetLayout.NO_DATA_LARGE,
                        context, *appWidgetIds)
            }
            WidgetState.LOGGED_OUT -> {
                // Logged-out map widgets use the large layout, unlike BrilaRo, which uses the
                // small one.
                manager.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_LARGE, context,
                        configuration.areWidgetTimestampsEnabled(), *appWidgetIds)
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        // A resize redraws only the changed id, with coverage and data read afresh; the options
        // bundle is ignored. The fields are usable here because onReceive injects them before
        // super dispatches to this callback.
        updateWidgets(context, appWidgetManager, intArrayOf(appWidgetId))
    }

    override fun onDisabled(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        // This is the same rule as BrilaRo, checked only against MapWidget instances.
        if (!manager.hasOtherActiveWidgets(context, MapWidget::class.java)) {
            ComposerUtils.stopWidgetUpdates(workManager)
            if (configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessage("stopping family widget updates")
            }
        }
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        // Updates start only when hasOtherActiveWidgets returns false for MapWidget.
        if (!manager.hasOtherActiveWidgets(context, MapWidget::class.java)) {
            ComposerUtils.startWidgetUpdates(workManager)
            if (configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessage("starting family widget updates")
            }
        }
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetManager, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        ComponentHooks.traceReceiverIntent(this, intent)
        ActivityInjector.injectReceiver(this, context.applicationContext)
        val manager = AppWidgetManager.getInstance(context)
        if (intent.action == "ActionInCoverageArea" ||
                intent.action == "ActionNotInCoverageArea") {
            // Coverage broadcasts redraw the ids from h_2.u with the cached data and a fresh
            // coverage check.
            val appWidgetIds = h_2.u(manager, context,
                    MapWidget::class.java)
            updateWidgets(context, manager, appWidgetIds)
        } else if (intent.hasExtra("familywidgetdata")) {
            // If the extra is not BrilaRoData, this returns null and updateWidgets falls back
            // to the cached data.
            val widgetData = intent.getParcelableExtra<BrilaRoData>("familywidgetdata")
            val widgetManager = AppWidgetManager.getInstance(context)
            // New data is applied to every MapWidget id registered with the manager, not to a
            // single widget.
            val resolvedAppWidgetIds = widgetManager.getAppWidgetIds(ComponentName(context, MapWidget::class.java))
            updateWidgets(context, widgetManager, resolvedAppWidgetIds, widgetData)
        } else {
            // Everything else goes to super.onReceive, which dispatches the standard widget
            // broadcasts to the callbacks above.
            super.onReceive(context, intent)
        }
    }
}
