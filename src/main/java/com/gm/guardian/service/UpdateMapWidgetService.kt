/*
 * Renders a lite-mode Google map off screen for home-screen widgets. onStartCommand reads the
 * widget ids and member data from the intent, builds a MapView sized to the widget map dimensions,
 * and hands everything to MapReadyCallback once the map is ready. The service stays running
 * through that asynchronous wait and stops itself on the paths where no map is requested.
 */
package com.gm.guardian.service

import android.annotation.SuppressLint
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.BrilaRoData
import com.gm.guardian.util.ActivityInjector
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.onstar.guardian.R
import app.autocapture.ComponentHooks
import javax.inject.Inject
import app.background.MapReadyCallback

@SuppressLint("NewApi")
class UpdateMapWidgetService : Service() {

    @Inject
    lateinit var configuration: Configuration

    override fun onCreate() {
        super.onCreate()
        // Fills the @Inject fields; onCreate runs before any onStartCommand, so configuration is
        // set by the time a command arrives.
        ActivityInjector.injectService(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        ComponentHooks.traceServiceStart(this, intent)
        val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        appWidgetIds?.let {
            val brilaRoData: BrilaRoData? = intent.getParcelableExtra("familywidgetdata")
            if (!brilaRoData?.memberDataList!!.isEmpty()) {
                val mapHeight = resources.getDimensionPixelSize(R.dimen.widget_map_height)
                val mapWidth = resources.getDimensionPixelSize(R.dimen.widget_map_width)
                val mapOptions = GoogleMapOptions()
                    .compassEnabled(false)
                    .mapToolbarEnabled(false)
                // Lite mode draws a static map, which suits a widget that cannot host a live
                // interactive view.
                val mapView = MapView(this, mapOptions.liteMode(true))

                mapView.onCreate(Bundle.EMPTY)
                // The view is never attached to a window, so it is measured and laid out by hand
                // with EXACTLY specs; without this it would have zero size and nothing to draw.
                mapView.measure(View.MeasureSpec.makeMeasureSpec(mapWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(mapHeight, View.MeasureSpec.EXACTLY))
                mapView.layout(0, 0, mapWidth, mapHeight)

                mapView.getMapAsync(MapReadyCallback(this, brilaRoData, mapHeight, mapView, appWidgetIds))
            } else {
                stopSelf()
            }
        }

        // The service stops itself here when no widget ids arrived, and above when there are no
        // members; otherwise it is left running for the asynchronous map callback.
        if (appWidgetIds == null)
            stopSelf()
        return START_NOT_STICKY
    }

    companion object {
        const val defaultValue = 0
    }
}
