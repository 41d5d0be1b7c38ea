package app.phone

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import com.gm.guardian.data.local.GuardianAdobeEvents

/**
 * Formats the mobile number as it is typed for [region] (for example "(313) 555-1234", the form
 * the view model's check expects) and shows the number's label and enables sending once there is
 * a number.
 */
class PhoneInputHandler(
    private val viewModel: PhoneNumberInputViewModel,
    region: String,
) : PhoneNumberFormattingTextWatcher(region) {
    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        val hasNumber = s.isNotEmpty()
        viewModel.isNumberLabelVisible.set(hasNumber)
        viewModel.isSendEnabled.set(hasNumber)
        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_ENTER_MOBILE_ACTION_ADOBE)
    }
}
