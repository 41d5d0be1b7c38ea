/*
 * Shows a widget with roadside, call and SOS buttons that open the app through
 * WidgetPendingIntents. Login is judged by AuthSession.hasIdToken, and logged-out widgets get a
 * login layout. updateWidgetWithCallState shows a region-unavailable layout outside the coverage
 * area; otherwise it binds the three buttons and styles them for the current CallState. onReceive
 * handles each intent itself without calling super, converting it with AppUtils.toCallAction and
 * redrawing the ids from h_2.u.
 */
package com.gm.guardian.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.account.AccountState
import androidx.datastore.preferences.protobuf.h_2
import auth.AuthSession
import app.autocapture.ComponentHooks
import app.support2.AppUtils
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.util.ActivityInjector
import com.onstar.guardian.R
import app.brilaro.CallState
import app.brilaro.LoggedOutWidgetLayout
import app.brilaro.UnavailableRegionLayout
import app.brilaro.WidgetEntryPoint
import app.brilaro.WidgetPendingIntents
import javax.inject.Inject
import app.support.hasOtherActiveWidgets
import app.support.showDebugTimestamp
import app.support.showLogInWidget
import app.support.showStaticWidget
import app.support.showUpdateWidget

class SafetyWidget : AppWidgetProvider() {

    /**
     * These fields are filled by ActivityInjector.injectReceiver at the start of onReceive.
     */
    @Inject
    lateinit var authManager: AuthSession

    @Inject
    lateinit var userDataManager: AccountState

    @Inject
    lateinit var configuration: Configuration

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        val isLoggedIn = authManager.hasIdToken()
        if (isLoggedIn) {
            // onUpdate passes a null CallState, which is styled the same as CALL_ENDED.
            updateWidgetWithCallState(context, appWidgetManager, appWidgetIds, null)
        } else {
            // This logged-out path inflates widget_logged_out_small directly, while onReceive uses
            // showLogInWidget for the same state.
            val widgetLayout = RemoteViews(context.packageName, R.layout.widget_logged_out_small)
            for (appWidgetId in appWidgetIds) {
                appWidgetManager.updateAppWidget(appWidgetId, widgetLayout)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ComponentHooks.traceReceiverIntent(this, intent)
        ActivityInjector.injectReceiver(this, context.applicationContext)

        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = h_2.u(manager, context, SafetyWidget::class.java)
        // The token is checked on every intent received, so a login or logout appears on the next
        // redraw.
        if (authManager.hasIdToken())
            updateWidgetWithCallState(context, manager, widgetIds, AppUtils.toCallAction(intent))
        else
            manager.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_SMALL, context,
                    configuration.areWidgetTimestampsEnabled(), *widgetIds)
    }

    private fun updateWidgetWithCallState(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray, callState: CallState? ) {
        val inCoverageArea = userDataManager.isInCoverageArea(authManager, context)
        // Coverage is checked before the layout is built, so outside the area no buttons are bound
        // and the method returns early.
        if (!inCoverageArea) {
            manager.showStaticWidget(UnavailableRegionLayout.LARGE, context,
                    *appWidgetIds)
            return
        }

        val widgetLayout = RemoteViews(context.packageName, R.layout.safety_widget)

        // Each button gets its own entry point with no extras. The intents are rebound on every
        // redraw because the RemoteViews is built afresh.
        widgetLayout.setOnClickPendingIntent(R.id.button_roadside,
                WidgetPendingIntents.buildWidgetPendingIntent(context, WidgetEntryPoint.ROADSIDE, null, null))

        widgetLayout.setOnClickPendingIntent(R.id.button_on_star,
                WidgetPendingIntents.buildWidgetPendingIntent(context, WidgetEntryPoint.ON_STAR, null, null))

        widgetLayout.setOnClickPendingIntent(R.id.sos_icon,
                WidgetPendingIntents.buildWidgetPendingIntent(context, WidgetEntryPoint.SOS, null, null))

        // Buttons are disabled and dimmed while a call is in progress
        if (callState == CallState.CALL_IN_PROGRESS) {
            widgetLayout.setViewVisibility(R.id.image_phone, View.VISIBLE)
            applyButtonStyle(widgetLayout, false,
                    context.resources.getInteger(R.integer.widget_fifty_percent_opacity),
                    context.getColor(R.color.athens_gray_50_opacity))

        } else if (callState == CallState.CALL_ENDED || callState == null) {
            // CALL_ENDED and null both restore enabled buttons at full opacity. Any other
            // CallState applies no style and keeps the layout's defaults.
            applyButtonStyle(widgetLayout, true,
                    context.resources.getInteger(R.integer.widget_full_opacity),
                    context.getColor(R.color.athens_gray))
        }

        widgetLayout.showDebugTimestamp(configuration.areWidgetTimestampsEnabled())
        // One updateAppWidget call pushes the same layout to all ids at once.
        manager.updateAppWidget(appWidgetIds, widgetLayout)
    }

    /**
     * Applies one enabled state and one alpha to the three tappable views and one color to their
     * three labels. textColorId goes straight to setTextColor, so callers pass a resolved color
     * value, as getColor returns.
     */
    private fun applyButtonStyle(
            widgetLayout: RemoteViews,
            state: Boolean,
            alphaValue: Int,
            textColorId: Int) {

        widgetLayout.setBoolean(R.id.button_roadside, "setEnabled", state)
        widgetLayout.setBoolean(R.id.button_on_star, "setEnabled", state)
        widgetLayout.setBoolean(R.id.sos_icon, "setEnabled", state)
        widgetLayout.setInt(R.id.button_roadside, "setAlpha", alphaValue)
        widgetLayout.setInt(R.id.button_on_star, "setAlpha", alphaValue)
        widgetLayout.setInt(R.id.sos_icon, "setAlpha", alphaValue)
        widgetLayout.setInt(R.id.text_roadside, "setTextColor", textColorId)
        widgetLayout.setInt(R.id.text_call_on_star, "setTextColor", textColorId)
        widgetLayout.setInt(R.id.text_sos, "setTextColor", textColorId)
    }
}
