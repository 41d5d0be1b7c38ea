/*
 * Each text change copies the text into the view model's verificationCode, enables Next only when
 * the text is non-empty, and logs an input event. viewModel must be assigned before the first
 * change.
 */
package app.binding2

import app.phone.PhoneNumberInputViewModel
import com.gm.guardian.data.local.GuardianAdobeEvents
import text.TextChangedListener

class VerifyMobileTextWatcher: TextChangedListener {
    lateinit var viewModel: PhoneNumberInputViewModel
    override fun onTextChanged(charSequence: CharSequence) {
        viewModel.verificationCode = charSequence.toString()
        viewModel.isNextEnabled.set(charSequence.length > 0)
        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_VERIFICATION_ACTION_ADOBE)
    }
}
