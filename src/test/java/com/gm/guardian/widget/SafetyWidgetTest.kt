package com.gm.guardian.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.ImageView
import app.home.SignedInFamily
import com.onstar.guardian.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: a signed-in user in the coverage area gets the safety widget's three controls, styled for no call. */
@RunWith(RobolectricTestRunner::class)
class SafetyWidgetTest {

    @Test
    fun inCoverageTheWidgetDrawsItsControlsAtFullOpacity() {
        val family = SignedInFamily()
        try {
            val app = family.application
            app.getSharedPreferences("APP_COVERAGE_AREA", 0).edit().putBoolean("APP_COVERAGE_AREA", true).commit()
            val manager = shadowOf(AppWidgetManager.getInstance(app))
            manager.bindAppWidgetId(1, ComponentName(app, SafetyWidget::class.java))

            SafetyWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

            val widget = manager.getViewFor(1)
            for (id in listOf(R.id.button_roadside, R.id.button_on_star, R.id.sos_icon)) {
                assertEquals(255, widget.findViewById<ImageView>(id)!!.imageAlpha)
            }
        } finally {
            family.backend.shutdown()
        }
    }
}
