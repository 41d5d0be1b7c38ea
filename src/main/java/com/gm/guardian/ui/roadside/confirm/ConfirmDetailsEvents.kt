package com.gm.guardian.ui.roadside.confirm

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideService
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.onstar.guardian.R

// What the confirm-details screen is told to do, and how it does it.

/** The details are confirmed: on to the insurance information, or back to the top. */
object ConfirmSpecifics

/** The request is cancelled: back to the top of the roadside flow. */
object Cancel

/** The request failed: the exit helper shows the error. */
object ErrorEvent

/** A message to show briefly. */
class Info(val messageRes: Int)

/** Back to the previous screen. */
object PreviousPage

/** The screen's way on from the confirmed details: the roadside web experience takes the insurance information. */
class ConfirmDetailsFragmentDirections private constructor() {
    companion object {
        fun actionInsuranceInfo(): NavDirections = ActionOnlyNavDirections(R.id.nav_fragment_roadside_web)
    }
}

/** The service specifics the session already has (what the service screens asked). */
internal val RoadsideSession.details: RoadsideService? get() = service

internal fun ConfirmDetailsFragment.popToTop() {
    findNavController().popBackStack(R.id.nav_fragment_roadside_splash, false)
}

internal fun ConfirmDetailsFragment.popBack() {
    findNavController().popBackStack()
}

/** The result the hosting activity gives back: [code] as Activity.RESULT_*. */
internal fun ConfirmDetailsFragment.setResult(code: Int, data: Intent?) {
    activity?.setResult(if (code == 0) Activity.RESULT_CANCELED else code, data)
}

internal fun ConfirmDetailsFragment.showToast(messageRes: Int) {
    Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
}
