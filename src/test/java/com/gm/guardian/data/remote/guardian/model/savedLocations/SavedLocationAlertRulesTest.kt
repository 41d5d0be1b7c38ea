package com.gm.guardian.data.remote.guardian.model.savedLocations

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedLocationAlertRulesTest {

    @Test
    fun alertsMatchOnArrivalAndDepartureOnly() {
        val original = SavedLocationAlert(7L, "guid-a", arrivalEnabled = true, departureEnabled = false)
        assertTrue(original.hasSameAlerts(SavedLocationAlert("guid-b", true, false)))
        assertFalse(original.hasSameAlerts(SavedLocationAlert("guid-a", true, true)))
        assertFalse(original.hasSameAlerts(SavedLocationAlert("guid-a", false, false)))
    }

    @Test
    fun alertSurvivesAParcelWithAndWithoutId() {
        for (alert in listOf(SavedLocationAlert(7L, "guid-a", false, true), SavedLocationAlert("guid-b", true, false))) {
            val parcel = Parcel.obtain()
            alert.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(alert, SavedLocationAlert.CREATOR.createFromParcel(parcel))
            parcel.recycle()
        }
    }
}
