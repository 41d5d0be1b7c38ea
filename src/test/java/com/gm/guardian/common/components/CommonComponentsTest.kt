package com.gm.guardian.common.components

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.onstar.guardian.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonComponentsTest {
    private val indicator = SavedLocationAlertIndicator(ApplicationProvider.getApplicationContext())

    private fun alert(n: Int, arrival: Boolean = true, departure: Boolean = false) =
        SavedLocationAlertDisplay("m$n", null, SavedLocationAlert("guid$n", arrival, departure), null, "M$n")

    private fun visibility(id: Int) = indicator.findViewById<View>(id)!!.visibility

    @Test
    fun onlyActiveAlertsCountAndBeyondThreeTwoAreDrawnWithTheRestCounted() {
        indicator.setData(listOf(alert(1, arrival = false), alert(2, arrival = false)))
        assertEquals(View.VISIBLE, visibility(R.id.image_silent))
        assertEquals(View.GONE, visibility(R.id.layout_rightmost))

        indicator.setData((1..5).map { alert(it) })
        assertEquals(View.GONE, visibility(R.id.image_silent))
        assertEquals("+3", indicator.findViewById<TextView>(R.id.text_count_extra_profiles)!!.text.toString())
        assertEquals(View.VISIBLE, visibility(R.id.layout_rightmost))
        assertEquals(View.VISIBLE, visibility(R.id.layout_center))
        assertEquals(View.GONE, visibility(R.id.layout_leftmost))
        assertEquals("M1", indicator.findViewById<TextView>(R.id.rightmost_initials)!!.text.toString())
        assertEquals("M2", indicator.findViewById<TextView>(R.id.center_initials)!!.text.toString())
    }

    @Test
    fun fewerAlertsThanBeforeHideTheCountAndTheSlotsLeftOver() {
        indicator.setData((1..5).map { alert(it) })
        indicator.setData(listOf(alert(1)))
        assertEquals(View.GONE, visibility(R.id.text_count_extra_profiles))
        assertEquals(View.GONE, visibility(R.id.layout_center))
    }

    @Test
    fun screenHeaderShowsItsTextInItsOwnLayout() {
        val header = ScreenHeader(ApplicationProvider.getApplicationContext())
        header.setHeaderText(R.string.global_button_ok)
        assertEquals("OK", header.findViewById<TextView>(R.id.header_text)!!.text.toString())
    }
}
