/*
 * Copies text typed into the four address inputs back into AddressEntryViewModel, the reverse
 * direction of data binding. One instance exists per input, told apart by sourceId. onChange()
 * reads that input's text and, when it differs from the stored value, runs four steps in order: it
 * stores the value, logs the field's analytics event, recomputes the field's has-value flag and
 * then asks the view model to re-evaluate the form.
 */
package app.binding2

import adapters.TextBindingAdapter

import androidx.databinding.InverseBindingListener

import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.address.AddressEntryViewModel


/**
 * sourceId 0 is city, 1 is the first street line and 2 is the second street line; any other value,
 * including an unexpected one, edits the zip code.
 */
class AddressInverseBindingListener(
    @JvmField val binding: AddressEntryBindingImpl,
    @JvmField val sourceId: Int
) : InverseBindingListener {
    override fun onChange() {
        when (sourceId) {
            0 -> {
                val value = TextBindingAdapter.getTextString(binding.cityInput)
                val viewModel: AddressEntryViewModel? = binding.viewModel
                // A binding with no view model makes the change a no-op, and so does text equal to
                // the stored value. An unchanged value therefore neither logs the analytics event
                // again nor re-runs updateFormState().
                if (viewModel != null) {
                    if (viewModel.city != value) {
                        viewModel.city = value
                        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_CITY_ACTION_ADOBE)
                        // Blank text counts as empty: "  " trims to length 0, so hasCity is false,
                        // while " x " gives true.
                        val hasText = viewModel.city.trim().length > 0
                        viewModel.hasCity.set(hasText)
                        // Runs after the flag is set, so the form state is computed from both the
                        // new value and its flag.
                        viewModel.updateFormState()
                    }
                }
            }

            1 -> {
                val value = TextBindingAdapter.getTextString(binding.street1Input)
                val viewModel: AddressEntryViewModel? = binding.viewModel
                if (viewModel != null) {
                    if (viewModel.streetAddress1 != value) {
                        viewModel.streetAddress1 = value
                        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS1_ACTION_ADOBE)
                        val hasText = viewModel.streetAddress1.trim().length > 0
                        viewModel.hasStreetAddress1.set(hasText)
                        viewModel.updateFormState()
                    }
                }
            }

            2 -> {
                val value = TextBindingAdapter.getTextString(binding.street2Input)
                val viewModel: AddressEntryViewModel? = binding.viewModel
                if (viewModel != null) {
                    if (viewModel.streetAddress2 != value) {
                        viewModel.streetAddress2 = value
                        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_STREET_ADDRESS2_ACTION_ADOBE)
                        val hasText = viewModel.streetAddress2.trim().length > 0
                        viewModel.hasStreetAddress2.set(hasText)
                        viewModel.updateFormState()
                    }
                }
            }

            else -> {
                val value = TextBindingAdapter.getTextString(binding.zipInput)
                val viewModel: AddressEntryViewModel? = binding.viewModel
                if (viewModel != null) {
                    if (viewModel.zipCode != value) {
                        viewModel.zipCode = value
                        viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_YOUR_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE)
                        // Zip presence is judged on normalizedZipCode() rather than on the raw
                        // text, unlike the other three fields.
                        val hasText = viewModel.normalizedZipCode().length > 0
                        viewModel.hasZipCode.set(hasText)
                        viewModel.updateFormState()
                    }
                }
            }
        }
    }
}
