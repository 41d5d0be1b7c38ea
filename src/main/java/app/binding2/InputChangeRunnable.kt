/*
 * Copies text edited in the create-account inputs back into CreateAccountViewModel, with one
 * listener instance per input chosen by index. Each edit also recomputes the state it affects: the
 * error flags, the password rules in passwordFormState and the submit button's enabled state.
 */
package app.binding2

import androidx.databinding.InverseBindingListener
import app.createaccount.PasswordValidation
import app.createaccount.copy
import adapters.TextBindingAdapter
import com.gm.guardian.data.local.GuardianAdobeEvents

// Pushes the text edited in one of the form fields back into the view model.
class InputChangeRunnable(val binding: CreateAccountFragmentBindingImpl, val index: Int) : InverseBindingListener {

    /**
     * Each branch reads its input's text and does nothing further when the binding has no view
     * model; index 3 and any other value land in the else branch.
     */
    override fun onChange() {
        when (index) {
            0 -> {
                val firstNameText = TextBindingAdapter.getTextString(binding.emailInput)
                binding.viewModel?.let { viewModel ->
                    viewModel.firstName = firstNameText
                    // The error flag is set to true for non-empty text; the binding passes its
                    // negation to setVisibility() for the matching layout.
                    viewModel.firstNameErrorVisible.set(firstNameText.isNotEmpty())
                    viewModel.updateSubmitEnabled()
                    viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_SIGN_UP_TAP_FIRST_NAME_ACTION_ADOBE)
                }
            }
            1 -> {
                val lastNameText = TextBindingAdapter.getTextString(binding.passwordInput)
                binding.viewModel?.let { viewModel ->
                    viewModel.lastName = lastNameText
                    viewModel.lastNameErrorVisible.set(lastNameText.isNotEmpty())
                    viewModel.updateSubmitEnabled()
                    viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_SIGN_UP_TAP_LAST_NAME_ACTION_ADOBE)
                }
            }
            2 -> {
                val passwordText = TextBindingAdapter.getTextString(binding.confirmPasswordInput)
                binding.viewModel?.let { viewModel ->
                    viewModel.password = passwordText
                    viewModel.emailErrorVisible.set(passwordText.isNotEmpty())
                    // Example: a currentPassword() of "abcdefg1" has 8 characters and a digit, so
                    // both checks set true, while "abc" sets both false.
                    if (viewModel.currentPassword().length >= 8) {
                        // Each copy() starts from the value just stored, so the character-count
                        // result survives the digit update. When passwordFormState holds null,
                        // ?.copy() yields null and null is stored.
                        viewModel.passwordFormState.setValue((viewModel.passwordFormState.getValue() as PasswordValidation?)?.copy(hasValidCharacterCount = true))
                    } else {
                        viewModel.passwordFormState.setValue((viewModel.passwordFormState.getValue() as PasswordValidation?)?.copy(hasValidCharacterCount = false))
                    }
                    // The regex matches when at least one digit appears anywhere in the string.
                    if (Regex(".*\\d.*").matches(viewModel.currentPassword())) {
                        viewModel.passwordFormState.setValue((viewModel.passwordFormState.getValue() as PasswordValidation?)?.copy(hasValidNumberCounts = true))
                    } else {
                        viewModel.passwordFormState.setValue((viewModel.passwordFormState.getValue() as PasswordValidation?)?.copy(hasValidNumberCounts = false))
                    }
                    viewModel.updateSubmitEnabled()
                    viewModel.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_SIGN_UP_TAP_PASSWORD_ACTION_ADOBE)
                }
            }
            else -> {
                // Unlike the other branches, this one leaves the error flags and the submit state
                // unchanged, and a null email field drops the text.
                val emailText = TextBindingAdapter.getTextString(binding.countryInput)
                binding.viewModel?.let { viewModel ->
                    val emailField = viewModel.email
                    if (emailField != null) {
                        emailField.set(emailText)
                    }
                }
            }
        }
    }

}
