package app.dispatch3

import app.roadside.RoadsidePhoneCallHelper
import app.roadside.RoadsideRequestViewModel
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.ui.roadside.service.JumpStartFragment

/** A roadside screen's call helper as the loading events and jump-start actions call it. */
internal class RoadsideCaller(private val helper: RoadsidePhoneCallHelper) {
    /** Places the adviser call; the helper picks the number from the screen's country. */
    @Suppress("UNUSED_PARAMETER")
    fun placeCall(memberId: String?, primaryCode: String? = null, secondaryCode: String? = null) = helper.placeCall()
}

internal val SplashFragment.phoneCallHelper get() = RoadsideCaller(callHelper)
internal val SplashFragment.roadsideViewModel get() = viewModel
internal val JumpStartFragment.phoneCallHelper get() = RoadsideCaller(callHandler)

/** The roadside request shared by the flow's screens, which the jump-start view model holds. */
internal val JumpStartFragment.roadsideViewModel get() = viewModel.profile as RoadsideRequestViewModel
