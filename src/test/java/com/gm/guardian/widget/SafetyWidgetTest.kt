package com.gm.guardian.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.home.FullScreenIntentAllowed
import app.home.SignedInFamily
import app.start.DeviceGeocoder
import app.start.waitFor
import com.gm.guardian.ui.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.onstar.guardian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * J24: home checks the device's fix (in the US, as Ana's profile) and stores that she is in the
 * coverage area, so the safety widget draws its three controls, styled for no call, and the
 * call-advisor widget's control opens home's call sheet for a subscriber.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FullScreenIntentAllowed::class, DeviceGeocoder::class])
class SafetyWidgetTest {

    private val family = SignedInFamily()
    private val app = family.application

    @After
    fun stop() = family.backend.shutdown()

    /** Home opens at the device's fix and has stored the coverage area the widgets read. */
    private fun homeAtTheDeviceFix() = Robolectric.buildActivity(MainActivity::class.java).also {
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.3297; longitude = -83.0455; accuracy = 5f })
        it.setup()
        waitFor<Boolean> { app.getSharedPreferences("APP_COVERAGE_AREA", 0).getBoolean("APP_COVERAGE_AREA", false).takeIf { inside -> inside } }
    }

    /** The widget of [provider] as a launcher adds and draws it. */
    private fun widget(provider: Class<*>): View {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.bindAppWidgetId(1, ComponentName(app, provider))
        (provider.getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver)
            .onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1)))
        return manager.getViewFor(1)
    }

    @Test
    fun inCoverageTheWidgetDrawsItsControlsAtFullOpacity() {
        homeAtTheDeviceFix()
        val widget = widget(SafetyWidget::class.java)
        for (id in listOf(R.id.button_roadside, R.id.button_on_star, R.id.sos_icon)) {
            assertEquals(255, widget.findViewById<ImageView>(id)!!.imageAlpha)
        }
    }

    /** A subscriber, as sign-in leaves her eligibility (the test's own call makes the account paid). */
    @Test
    fun callAdvisorControlOpensHomesCallSheet() {
        family.backend.dispatcher.setPaid(true)
        kotlinx.coroutines.runBlocking { family.repository.fetchEligibility(true) }
        val home = homeAtTheDeviceFix()
        widget(CallAdvisorWidget::class.java).findViewById<View>(R.id.call_advisor)!!.performClick()
        home.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        // The last sheet shown: another test's app, still running, may show a plain dialog after it.
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last()
        assertTrue(sheet.isShowing && sheet.findViewById<View>(R.id.callsheet_emergency_icon) != null)
    }
}
