/*
 * Drives a home-screen widget that flips through family members and picks its layout from the
 * current WidgetState and coverage. Broadcasts enter through onReceive, which injects the
 * repository, work manager, auth session and debug handler before anything reads them. It then
 * does one of three things: rebuilds all widgets, flips one widget's member view, or hands off to
 * the standard AppWidgetProvider dispatch into onUpdate, onEnabled, onDisabled or
 * onAppWidgetOptionsChanged. The NORMAL rendering goes through updateWidgetViews, which wires
 * per-widget tap intents and binds SingleBrilaRoViewService as the flipper's adapter, while
 * onEnabled and onDisabled start and stop the periodic update work.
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

import androidx.datastore.preferences.protobuf.h_2
import androidx.work.WorkManager

import auth.AuthSession
import app.autocapture.ComponentHooks
import com.gm.guardian.util.ActivityInjector
import com.onstar.guardian.R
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
import worker.WidgetWorkManager

class SingleBrilaRo : AppWidgetProvider() {

    /**
     * These four fields are filled by ActivityInjector.injectWidget in onReceive; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var customerRepository: GuardianRemoteRepository

    @Inject lateinit var workManager: WorkManager

    @Inject lateinit var authManager: AuthSession

    @Inject lateinit var debugMessageHandler: DebugMessageHandler

    override fun onEnabled(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Update work starts only when hasOtherActiveWidgets returns false for this provider
        // class, and the debug message appears only if update notifications are enabled in the
        // repository configuration.
        if (!appWidgetManager.hasOtherActiveWidgets(context, SingleBrilaRo::class.java)) {
            WidgetWorkManager.startBrilaRoUpdates(workManager)
            if (customerRepository.configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessageToUser("starting family widget updates")
            }
        }
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (!appWidgetManager.hasOtherActiveWidgets(context, SingleBrilaRo::class.java)) {
            WidgetWorkManager.stopBrilaRoUpdates(workManager)
            if (customerRepository.configuration.areWidgetUpdateNotificationsEnabled()) {
                debugMessageHandler.showDebugMessageToUser("stopping family widget updates")
            }
        }
        super.onDisabled(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each WidgetState picks one rendering: NORMAL checks coverage and builds the flipper,
        // NO_DATA and LOGGED_OUT show fixed small layouts, and any other state leaves the views
        // untouched.
        val widgetState = h_2.w(authManager, customerRepository.cache)
        when (widgetState) {
            WidgetState.NORMAL -> {
                val inCoverageArea = customerRepository.cache.isInCoverageArea(
                    authManager = authManager,
                    context = context
                )
                updateWidgetViews(context, appWidgetIds, inCoverageArea)
            }
            WidgetState.NO_DATA -> {
                appWidgetManager.showUpdateWidget(NoDataWidgetLayout.NO_DATA_SMALL, context, *appWidgetIds
                )
            }

            WidgetState.LOGGED_OUT -> {
                appWidgetManager.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_SMALL,
                    context,
                    customerRepository.configuration.areWidgetTimestampsEnabled(),
                    *appWidgetIds
                )
            }

            else -> Unit // Nothing to do here.
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ComponentHooks.traceReceiverIntent(this, intent)
        // Android creates the receiver for each broadcast, so injection has to run here, before
        // any branch or super.onReceive reaches the lateinit fields.
        ActivityInjector.injectWidget(this, context.applicationContext) // Inject dependencies.
        when (intent.action) {
            "ActionInCoverageArea", "ActionNotInCoverageArea" -> {
                updateWidgets(this, context)
            }

            "NEXT_FAMILY_MEMBER", "PREVIOUS_FAMILY_MEMBER" -> {
                val action: String? = intent.action
                // The id is read under "appWidgetId", the value of EXTRA_APPWIDGET_ID used when
                // the tap intents were built; -1 is used when it is absent.
                val appWidgetId = intent.getIntExtra(
                    "appWidgetId", -1
                )
                // A fresh RemoteViews holding only the showNext or showPrevious action is applied
                // with partiallyUpdateAppWidget, so the flipper moves by one child without
                // rebuilding the rest of the layout or its adapter.
                val rv = RemoteViews(context.packageName, R.layout.single_family_widget)
                if (action == "NEXT_FAMILY_MEMBER") {
                    rv.showNext(R.id.flipper_single_family_widget)
                } else if (action == "PREVIOUS_FAMILY_MEMBER") {
                    rv.showPrevious(R.id.flipper_single_family_widget)
                }
                val awm = AppWidgetManager.getInstance(context)
                awm.partiallyUpdateAppWidget(
                    /* appWidgetIds = */ intArrayOf(appWidgetId), /* views = */ rv
                )
            }

            else -> {
                // Broadcasts carrying the familywidgetdata extra trigger a full rebuild; all other
                // broadcasts, including the standard widget actions, go to the base dispatch.
                if (intent.hasExtra("familywidgetdata")) {
                    updateWidgets(this, context)
                } else {
                    super.onReceive(context, intent)
                }
            }
        }
    }

    /**
     * Renders the given widgets for the NORMAL state. For example, ids [3, 7] inside the coverage
     * area each get their own update whose tap intents and adapter carry that id, while outside
     * the area both get UnavailableRegionLayout.SMALL in a single call.
     */
    fun updateWidgetViews(
        context: Context,
        appWidgetIds: IntArray,
        isInCoverageArea: Boolean
    ) {
        when (isInCoverageArea) {
            true -> {
                val rv = RemoteViews(
                    /* packageName = */ context.packageName,
                    /* layoutId = */ R.layout.single_family_widget
                )
                // Handle previous-next tap.
                appWidgetIds.forEach { appWidgetId ->
                    rv.run {
                        // Next and previous intents target this provider with distinct actions and
                        // carry the widget id, so onReceive knows which widget to flip.
                        var nextPendingIntent: PendingIntent?
                        var previousPendingIntent: PendingIntent?
                        // Handle previous-next tap.
                        // Next member intent:
                        val nextIntent =
                            Intent(context, SingleBrilaRo::class.java).apply {
                                action = "NEXT_FAMILY_MEMBER"
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                            }
                        nextPendingIntent = ComponentHooks.getBroadcastPendingIntent(
                            context, appWidgetId, nextIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        rv.setOnClickPendingIntent(R.id.image_next_member, nextPendingIntent)
                        // Previous member intent:
                        val previousIntent =
                            Intent(context, SingleBrilaRo::class.java).apply {
                                action = "PREVIOUS_FAMILY_MEMBER"
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                            }
                        previousPendingIntent = ComponentHooks.getBroadcastPendingIntent(
                            context, appWidgetId, previousIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        rv.setOnClickPendingIntent(R.id.image_previous_member, previousPendingIntent)
                        rv.showDebugTimestamp(customerRepository.configuration.areWidgetTimestampsEnabled()
                        )
                        val packageContext = context.createPackageContext(context.packageName, 0)
                        // Bind the remote adapter.
                        val intent =
                            Intent(packageContext, SingleBrilaRoViewService::class.java)
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Intent equality ignores extras, so the intent is folded into its own
                        // data URI; this makes the adapter intent differ for each widget id, so
                        // one factory is not reused for every widget.
                        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
                        rv.setRemoteAdapter(R.id.flipper_single_family_widget, intent)
                    }

                    // Updates the widget.
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // The shared RemoteViews is pushed right after being set up for this id,
                    // before the next iteration overwrites its click intents and adapter.
                    appWidgetManager.updateAppWidget(appWidgetId, rv)
                    // Asks the factories bound to the flipper to reload, so cached member changes
                    // show up; this runs once per id inside the loop.
                    appWidgetManager.notifyAppWidgetViewDataChanged(
                        appWidgetIds, R.id.flipper_single_family_widget
                    )
                }
            }

            false -> {
                AppWidgetManager.getInstance(context).showStaticWidget(UnavailableRegionLayout.SMALL,
                    context,
                    *appWidgetIds
                )
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Outside the NORMAL state, the options change is handed to onUpdate for this one id,
        // which shows the no-data or logged-out layout or leaves the view as it is.
        if (h_2.w(authManager, customerRepository.cache) != WidgetState.NORMAL) {
            onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
            return
        }
        val inCoverageArea = customerRepository.cache.isInCoverageArea(
            authManager = authManager,
            context = context
        )
        updateWidgetViews(context, intArrayOf(appWidgetId), inCoverageArea)
    }

    companion object {
        /**
         * Takes the provider instance because the injected repository and auth session live on it,
         * so that instance must already be injected. The coverage flag is computed once and
         * applied to every id in the IntArray returned by h_2.u.
         */
        fun updateWidgets(appWidgetProvider: SingleBrilaRo, context: Context) {
            val inCoverageArea = appWidgetProvider.customerRepository.cache.isInCoverageArea(
                authManager = appWidgetProvider.authManager,
                context = context
            )

            // Updates the widget.
            AppWidgetManager.getInstance(context).run {
                appWidgetProvider.updateWidgetViews(
                    context, h_2.u(this, context, SingleBrilaRo::class.java), inCoverageArea
                )
            }
        }
    }
}
