package app.roadside

import app.roadside.vehicleinfo.VehicleInfo
import android.os.Bundle
import android.os.Parcel
import com.gm.guardian.data.remote.guardian.model.roadside.NumberOfWheels
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideExperience
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideExperienceJsonAdapter
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceUsageType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSessionStatus
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicleLocation
import com.gm.guardian.data.remote.guardian.model.roadside.usageString
import com.onstar.guardian.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.binding2.StateUpdateAction
import app.roadside3.RoadsideButtonOption
import app.roadside3.RoadsideServiceViewModel
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import roadside.GroupSize

@RunWith(RobolectricTestRunner::class)
class RoadsideRulesTest {

    @Test
    fun vehicleNeedsTheFallbackUntilCompleteExceptForTwoOrThreeWheels() {
        assertTrue(VehicleInfo("2020", "Make", "Model", GroupSize.FOUR).needsFallback)
        assertFalse(VehicleInfo("2020", "Make", "Model", VehicleColor.RED, GroupSize.FOUR).needsFallback)
        assertFalse(VehicleInfo("2020", "Make", GroupSize.TWO_OR_THREE).needsFallback)
        // A make without a year counts as absent.
        assertFalse(VehicleInfo(null, "Make", null, null, GroupSize.FOUR).hasMake)
    }

    @Test
    fun usageLineIsFixedForJumpStartAndFuelAndFollowsTheUsageTypeOtherwise() {
        fun info(type: RoadsideServiceType, usage: RoadsideServiceUsageType?) =
            RoadsideServiceInfo(2, null, null, "", type, usage, 1, true, false, null)
        assertEquals(R.string.roadside_serviceTypeUsage_limited_jumpStart,
            info(RoadsideServiceType.BATTERY, RoadsideServiceUsageType.UNLIMITED).usageString())
        assertEquals(R.string.roadside_serviceTypeUsage_pay,
            info(RoadsideServiceType.TIRE, RoadsideServiceUsageType.PAY_PER_USE).usageString())
        assertNull(info(RoadsideServiceType.LOCKOUT, null).usageString())
        assertNull(info(RoadsideServiceType.LOCKOUT, RoadsideServiceUsageType.UNKNOWN).usageString())
    }

    @Test(expected = JsonDataException::class)
    fun serviceExperienceReadsDefaultsForMissingKeysAndRejectsNull() {
        val adapter = RoadsideExperienceJsonAdapter(Moshi.Builder().build())
        assertEquals(RoadsideExperience("WEB", "https://rsa.example/start"),
            adapter.fromJson("""{"type":"WEB","value":"https://rsa.example/start","extra":1}"""))
        assertEquals(RoadsideExperience("NATIVE", ""), adapter.fromJson("""{"type":"NATIVE"}"""))
        assertEquals("""{"type":"WEB","value":"u"}""", adapter.toJson(RoadsideExperience("WEB", "u")))
        adapter.fromJson("""{"type":null}""")
    }

    @Test
    fun sessionPassedToTheRescueStatusScreenKeepsItsFieldsAcrossTheParcel() {
        val session = RoadsideSession(7L, 42L,
            RoadsideVehicleLocation(42.33, -83.05, city = "Detroit"), null,
            RoadsideSessionStatus.ACTIVE,
            RoadsideVehicle("RED", "Make", "Model", 2020, NumberOfWheels.FOUR), "call-1")
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("roadsideSession", session) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val args = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = RoadsideSession::class.java.classLoader }
        parcel.recycle()
        assertEquals(session, args["roadsideSession"] as RoadsideSession)
    }

    /**
     * The tire screen's submit button: one tire goes on when the spare-tire question is answered
     * yes and calls the adviser when answered no; several tires always call the adviser.
     */
    @Test
    fun tireButtonFollowsTheSpareAnswerForOneTireAndCallsTheAdviserForSeveral() {
        app.start.HostKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
        val model = (app.appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory)
            .create(RoadsideServiceViewModel::class.java)
        val yes = StateUpdateAction(0).apply { roadsideViewModel = model }
        val no = StateUpdateAction(1).apply { roadsideViewModel = model }
        model.toggleTirePosition(RoadsideTirePosition.FRONT_LEFT)
        assertEquals(RoadsideButtonOption.NONE, model.buttonStateFlow.value)
        yes.invoke()
        assertEquals(RoadsideButtonOption.NEXT, model.buttonStateFlow.value)
        no.invoke()
        assertEquals(RoadsideButtonOption.CALL_ADVISOR, model.buttonStateFlow.value)
        yes.invoke()
        model.toggleTirePosition(RoadsideTirePosition.BACK_RIGHT)
        assertEquals(RoadsideButtonOption.CALL_ADVISOR, model.buttonStateFlow.value)
    }
}
