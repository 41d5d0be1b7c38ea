/*
 * Drives a home-screen call-advisor widget whose appearance depends on sign-in state, coverage
 * area and call state. onReceive injects the dependencies, then either renders through
 * updateWidget with the call action mapped from the intent or shows the logged-out layout;
 * onUpdate makes the same sign-in choice. updateWidget shows a region-unavailable layout outside
 * coverage, otherwise a tappable call button styled by setWidgetStyle.
 */
package com.gm.guardian.widget

import app.account.AccountState
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.datastore.preferences.protobuf.h_2
import auth.AuthSession
import app.autocapture.ComponentHooks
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
import app.support2.AppUtils

/**
 * Implementation of App Widget functionality.
 */
class CallAdvisorWidget : AppWidgetProvider() {

    /**
     * Lateinit fields filled by ActivityInjector.injectReceiver; reading them before injection
     * throws.
     */
    @Inject lateinit var userDataManager: AccountState
    @Inject lateinit var configuration: Configuration
    @Inject lateinit var authManager: AuthSession

    override fun onReceive(context: Context, intent: Intent) {
        ComponentHooks.traceReceiverIntent(this, intent)
        // Must run before authManager is read below, or the lateinit access throws.
        ActivityInjector.injectReceiver(this, context.applicationContext)
        val mgr = AppWidgetManager.getInstance(context)
        val appWidgetIds = h_2.u(mgr, context, CallAdvisorWidget::class.java)

        if (authManager.hasIdToken()) {
            updateWidget(this, context, mgr, appWidgetIds, AppUtils.toCallAction(intent))
        } else {
            // Signed out: every widget ID gets the small logged-out layout, with the timestamp
            // flag taken from configuration.
            mgr.showLogInWidget(LoggedOutWidgetLayout.LOGGED_OUT_SMALL, context, configuration.areWidgetTimestampsEnabled(), *appWidgetIds)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (authManager!!.hasIdToken()) {
            updateWidget(this, context, appWidgetManager, appWidgetIds, null)
        } else {
            /* Show the logged-out layout */
            val views = RemoteViews(context.packageName, R.layout.widget_logged_out_small)

            /* Update App Widget*/
            for (widgetId in appWidgetIds) {
                // Signed out on this path means a bare logged-out layout, with no click handlers,
                // sent to each ID in turn.
                appWidgetManager.updateAppWidget(widgetId, views)
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateWidget(call_advisor: CallAdvisorWidget, context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, callAction: CallState?) {
            // Coverage is checked first, so outside the area the call button is never built.
            if (!call_advisor.userDataManager.isInCoverageArea(call_advisor.authManager, context)) {
                appWidgetManager.showStaticWidget(UnavailableRegionLayout.LARGE, context, *appWidgetIds)
            } else {
                val updateViews = RemoteViews(context.packageName, R.layout.widget_call_advisor)
                // Tapping the button launches the same pending intent whatever the call state.
                updateViews.setOnClickPendingIntent(R.id.call_advisor, WidgetPendingIntents.buildWidgetPendingIntent(context, WidgetEntryPoint.ON_STAR, null, null))
                // updateAppWidget replaces the whole view, so each state sets every styled
                // property afresh; anything left unset falls back to the layout's defaults.
                if (callAction === CallState.CALL_IN_PROGRESS) {
                    // In progress: the crash-detection view gets a solid background and the button
                    // is disabled and dimmed to half opacity.
                    updateViews.setInt(R.id.call_advisor_crash_detetction, "setBackgroundResource", R.color.oxford_blue)
                    setWidgetStyle(updateViews, false, context.resources.getInteger(R.integer.widget_fifty_percent_opacity), context.getColor(R.color.athens_gray_50_opacity), context.getColor(R.color.dodger_blue_50_opacity))
                } else if (callAction === CallState.CALL_ENDED || callAction == null) {
                    setWidgetStyle(updateViews, true, context.resources.getInteger(R.integer.widget_full_opacity), context.getColor(R.color.athens_gray), context.getColor(R.color.dodger_blue))
                }
                // A CallState other than in-progress, ended or null skips both branches and
                // publishes the layout with its default styling.
                appWidgetManager.updateAppWidget(appWidgetIds, updateViews)
            }
        }

        @JvmStatic
        fun setWidgetStyle(widgetView: RemoteViews, enabled: Boolean, alpha: Int, textColor: Int, iconColor: Int) {
            // RemoteViews calls these methods by name on the target views when applied, so each
            // named method must exist on that view's class.
            widgetView.setBoolean(R.id.call_advisor, "setEnabled", enabled)
            widgetView.setInt(R.id.image_phone, "setAlpha", alpha)
            widgetView.setInt(R.id.text_vertical_line, "setBackgroundColor", iconColor)
            widgetView.setInt(R.id.text_call_advisor, "setTextColor", textColor)
        }
    }
}
