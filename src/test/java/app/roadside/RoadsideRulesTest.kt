package app.roadside

import app.roadside.vehicleinfo.VehicleInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideExperience
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideExperienceJsonAdapter
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceUsageType
import com.gm.guardian.data.remote.guardian.model.roadside.usageString
import com.onstar.guardian.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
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
}
