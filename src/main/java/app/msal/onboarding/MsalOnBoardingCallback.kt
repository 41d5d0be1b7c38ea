/*
 * Handles onboarding results on the fragment according to the integer kind given at construction.
 * Kind 0 shows the message as a long toast. Kind 1 maps an eligibility failure to the matching
 * ineligibility screen. Every other kind stores a non-null country choice in the fragment's view
 * model.
 */
package app.msal.onboarding

import android.widget.Toast
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.ui.msalOnBoarding.MsalOnBoardingFragment
import country.selection.CountryOption

class MsalOnBoardingCallback(
    private val fragment: MsalOnBoardingFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val message = arg as String
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            }

            1 -> {
                // A null value or any other value does nothing.
                when (arg as EligibilityFailure?) {
                    EligibilityFailure.PACKAGE ->
                        fragment.showIneligibility(IneligibilityReason.PACKAGE)

                    EligibilityFailure.LOCATION ->
                        fragment.showIneligibility(IneligibilityReason.LOCATION)

                    else -> Unit
                }
            }

            else -> {
                val selection = arg as CountryOption?
                if (selection != null) {
                    fragment.viewModel.selectedCountry.value = selection
                }
            }
        }
    }
}
