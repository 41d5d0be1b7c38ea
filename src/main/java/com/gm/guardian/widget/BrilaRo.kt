/*
 * Drives a home-screen family list widget. Every entry point passes through onReceive, which
 * injects the lateinit fields before the framework callbacks it dispatches to can read them.
 * onUpdate and onAppWidgetOptionsChanged switch on the WidgetState from h_2.w to choose a
 * logged-out, no-data or normal view. The normal view goes through renderWidget, which shows a
 * region-unavailable layout outside the coverage area and otherwise binds a list backed by
 * BrilaRoListViewService. Coverage broadcasts and intents carrying "familywidgetdata" redraw
 * through refreshWidget, and onEnabled and onDisabled start and stop the updates scheduled through
 * ComposerUtils.
 */
package com.gm.guardian.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import app.account.AccountState
import androidx.datastore.preferences.protobuf.h_2
import auth.AuthSession
import app.autocapture.ComponentHooks
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.util.ActivityInjector
import com.onstar.guardian.R
import app.brilaro.LoggedOutWidgetLayout
import app.brilaro.NoDataWidgetLayout
import app.brilaro.UnavailableRegionLayout
import app.brilaro.WidgetEntryPoint
import app.brilaro.WidgetPendingIntents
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

class BrilaRo : AppWidgetProvider() {

    /**
     * All six fields are filled by ActivityInjector.injectReceiver in onReceive; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var authManager: AuthSession

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var debugMessageHandler: DebugMessageHandler

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray) {

        // The state is computed afresh on each update from the session and the repository cache.
        // Coverage is read only in the NORMAL branch, and each branch draws every given id with
        // one layout.
        when (h_2.w(authManager,
                customerRepository.cache)) {
            WidgetState.NORMAL -> {
                renderWidget(context, appWidgetManager,
                        userDataManager.isInCoverageArea(authManager, context), *appWidgetIds)
            }
            WidgetState.LOGGED_OUT -> {
                // Logged-out users get the small login layout, with the debug timestamp shown only
                // if Configuration enables it.
                appWidgetManager.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_SMALL, context,
                        configuration.areWidgetTimestampsEnabled(), *appWidgetIds)
            }
            WidgetState.NO_DATA -> {
                appWidgetManager.showUpdateWidget(NoDataWidgetLayout.NO_DATA_LARGE,
                        context, *appWidgetIds)
            }
        }
    }


    override fun onDisabled(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        // Updates stop only if no BrilaRo instance is still reported. MapWidget calls the
        // same ComposerUtils methods with its own check.
        if (!manager.hasOtherActiveWidgets(context, BrilaRo::class.java)) {
            ComposerUtils.stopWidgetUpdates(workManager)
            if (configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessage("stopping family widget updates")
            }
        }
        super.onDisabled(context)
    }


    override fun onEnabled(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        // Updates start only when hasOtherActiveWidgets returns false for BrilaRo; super.onEnabled
        // runs after either way.
        if (!manager.hasOtherActiveWidgets(context, BrilaRo::class.java)) {
            ComposerUtils.startWidgetUpdates(workManager)
            if (configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessage("starting family widget updates")
            }
        }
        super.onEnabled(context)
    }

    override fun onAppWidgetOptionsChanged(context: Context, manager: AppWidgetManager?,
                                           appWidgetId: Int, newOptions: Bundle?) {
        // A null manager ends the call with no redraw.
        if (manager == null) return

        when(h_2.w(authManager,
                customerRepository.cache)) {
            WidgetState.NORMAL -> {
                // Bundle.getInt returns 0 for a missing key, so width is null only when newOptions
                // is null. A bundle without the min width therefore counts as 0 and hides the
                // battery.
                val width = newOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

                if (width != null) {
                    // Only widgets wider than 270 show the battery level
                    val showBattery = width > 270
                    context.getSharedPreferences("GUARDIAN_FAMILY_WIDGET",Context.MODE_PRIVATE)?.let {
                        val edit = it.edit()
                        // The key is prefixed with the widget id, so id 42 stores "42
                        // GM_SHOULD_SHOW_BATTERY". A min width of 270 stores false and 271 stores
                        // true.
                        edit.putBoolean("$appWidgetId GM_SHOULD_SHOW_BATTERY", showBattery)
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the new value is readable before refreshWidget runs.
                        edit.apply()
                    }
                    // This redraws every BrilaRo, not only the resized one.
                    this.refreshWidget(context)
                }
            }
            WidgetState.LOGGED_OUT -> {
                // Unlike onUpdate, the non-NORMAL states redraw only the resized id.
                manager.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_SMALL, context,
                        configuration.areWidgetTimestampsEnabled(),
                        appWidgetId
                )
            }
            WidgetState.NO_DATA -> {
                manager.showUpdateWidget(NoDataWidgetLayout.NO_DATA_LARGE, context,
                        appWidgetId)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Tracing and injection run before any branch, since every later step reads the injected
        // fields.
        ComponentHooks.traceReceiverIntent(this, intent)
        ActivityInjector.injectReceiver(this, context.applicationContext)
        // A tap on a list row arrives through the template set in renderWidget, and the intent's
        // extras are forwarded to the MEMBER_DETAIL_SHEET entry point. The same intent then
        // reaches super.onReceive unless it also carries "familywidgetdata".
        if (intent.action == "ACTION_MEMBER_DETAIL_SHEET")
			WidgetPendingIntents.buildWidgetPendingIntent(context, WidgetEntryPoint.MEMBER_DETAIL_SHEET, "MEMBER_DATA",
					 intent.extras).send()

        // Coverage changes and new data redraw through refreshWidget rather than the framework
        // callbacks. Every other intent, including the standard widget broadcasts, goes to
        // super.onReceive, which dispatches to onUpdate and the other callbacks.
        if (intent.action == "ActionInCoverageArea" ||
                intent.action == "ActionNotInCoverageArea" ||
                intent.hasExtra("familywidgetdata")){

            refreshWidget(context)
        }  else {
            super.onReceive(context, intent)
        }
    }

    private fun renderWidget(context: Context, manager: AppWidgetManager,
                             inCoverageArea: Boolean, vararg appWidgetIds: Int) {
        // Outside the coverage area every id gets the static unavailable layout, and no list is
        // bound.
        if (!inCoverageArea) {
            manager.showStaticWidget(UnavailableRegionLayout.LARGE, context,
                    *appWidgetIds)
        } else {
            val widgetLayout = RemoteViews(context.packageName, R.layout.widget_family)

            val intent = Intent(context, BrilaRo::class.java)
            intent.action = "ACTION_MEMBER_DETAIL_SHEET"
            // Request code 0 and a fixed action give one template shared by all rows and widgets.
            // FLAG_MUTABLE lets the fill-in intent of a tapped row add its extras.
            val memberInfoPendingIntent = ComponentHooks.getBroadcastPendingIntent(context, 0, intent,
                    PendingIntent.FLAG_MUTABLE)
            widgetLayout.setPendingIntentTemplate(R.id.list_family_widget, memberInfoPendingIntent)

            for (appWidgetId in appWidgetIds) {
                // The same RemoteViews is reused for each id; only the remote adapter intent
                // changes on each pass.
                widgetLayout.showDebugTimestamp(configuration.areWidgetTimestampsEnabled())

                // The widget id in the data URI keeps the adapter intents of different widgets apart
                val packageContext = context.createPackageContext(context.packageName, 0)
                val intent = Intent(packageContext, BrilaRoListViewService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Intent.filterEquals ignores extras, so the id must also appear in the data URI
                // for each widget's adapter intent to be distinct.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

                widgetLayout.setRemoteAdapter(R.id.list_family_widget, intent)
                val man = AppWidgetManager.getInstance(context)
                man.updateAppWidget(appWidgetId, widgetLayout)
                // This asks the list views of the passed ids to reload their items from the
                // factory.
                man.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.list_family_widget)
            }
        }
    }

    private fun refreshWidget(context: Context) {
        val userManager = this.userDataManager
        // Coverage is read once per refresh and applies to every id.
        val inCoverageArea = userManager.isInCoverageArea(authManager, context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val man = AppWidgetManager.getInstance(context)
        val appWidgetIds = h_2.u(appWidgetManager, context,
                BrilaRo::class.java)
        renderWidget(context, man, inCoverageArea, *appWidgetIds)
    }

}
