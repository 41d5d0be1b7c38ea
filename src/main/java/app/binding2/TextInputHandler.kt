/*
 * Writes edits from two-way bound views back into their view models. Each binding creates a
 * TextInputHandler with an index, and onChange uses that index to cast the binding, read the
 * view's current value and update the model. Most branches copy text, and some also validate it or
 * drive screen state. Branch 6 copies a radio group's checked id instead of text. The private
 * extension properties at the end let the branches reach view-model fields under other names.
 */
package app.binding2

import android.view.View
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import password.reset.CodeValidationState as PasswordCheckState
import adapters.TextBindingAdapter
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.invitee.InviteeCodeViewModel
import com.gm.guardian.ui.trial.trialSeeDetails.SeeDetailsViewModel
import roadside.RoadsideFormViewModel

/**
 * index must match the binding class of the branch it selects, because `as` throws
 * ClassCastException for any other binding.
 */
class TextInputHandler(
    val binding: ViewDataBinding,
    val index: Int,
) : InverseBindingListener {
    override fun onChange() {
        when (index) {
            0 -> {
                (binding as CheckEmailBinding)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.nameInput)
                    // Used by CheckEmailBinding with index 0. Setting emailField notifies its
                    // observers, which in that binding marks bit 1 for the next pass.
                    b.formState?.emailField?.set(newValue)
                }
            }
            1 -> {
                (binding as EnterEmailBindingImpl)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.emailInput)
                    b.viewModel?.let {
                        // Writes and validates only on a real change, so an equal value written
                        // back from the model does not trigger validation again.
                        if (it.email != newValue) {
                            it.email = newValue
                            it.validateEmail()
                        }
                    }
                }
            }
            2 -> {
                (binding as InviteeCodeBindingImpl)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.codeEntryInput)
                    b.viewModel?.let {
                        it.code = newValue
                        it.notifyPropertyChanged(4)
                        // The code's length decides the state. An empty code shows the empty view.
                        // Exactly 6 characters switches views, turns on loading and fires
                        // loadingState. Any other length, say 3, shows the entered view without
                        // loading, and if an error was flagged it fires closeEvent once and clears
                        // the flag.
                        if (it.code.isEmpty()) {
                            it.emptyCodeVisibility = View.VISIBLE
                            it.enteredCodeVisibility = View.GONE
                            it.loading = false
                        } else if(it.code.length == 6) {
                            it.emptyCodeVisibility = View.GONE
                            it.enteredCodeVisibility = View.VISIBLE
                            it.loading = true
                            it.loadingState.value = Unit
                        } else {
                            it.emptyCodeVisibility = View.GONE
                            it.enteredCodeVisibility = View.VISIBLE
                            it.loading = false
                            if (it.hasError) {
                                it.closeEvent.value = Unit
                                it.hasError = false
                            }
                        }
                        it.notifyPropertyChanged(16)
                        it.notifyPropertyChanged(32)
                        it.notifyPropertyChanged(33)
                        // Logged on every edit, whichever length case ran.
                        it.adobeInputTextFieldUpdated(GuardianAdobeEvents.OG_JOIN_WITH_CODE_TAP_ENTER_CODE_ACTION_ADOBE)
                    }
                }
            }
            3 -> {
                (binding as ConfirmAccountBindingImpl)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.codeEntryInput)
                    b.viewModel?.let {
                        // Only a real change is stored. For example, "12345" gives INVALID and one
                        // more digit gives VALID, since only length 6 counts.
                        if (it.verificationCode != newValue) {
                            it.verificationCode = newValue
                            it.notifyPropertyChanged(29)
                            val state = if (it.verificationCode.length == 6) {
                                PasswordCheckState.VALID
                            } else {
                                PasswordCheckState.INVALID
                            }
                            it.updateState(state)
                        }
                    }
                }
            }
            4 -> {
                (binding as CreatePasswordBindingImpl)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.passwordInput)
                    b.viewModel?.let {
                        // The password text goes straight to onPasswordChanged with no comparison,
                        // so every edit reaches it.
                        it.onPasswordChanged(newValue)
                    }
                }
            }
            5 -> {
                (binding as SeeDetailsBindingImpl)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.detailsText)
                    b.viewModel?.let {
                        // Skipped when summaryText is null.
                        it.summaryText?.set(newValue)
                    }
                }
            }
            6 -> {
                (binding as WheelCountBinding)?.let { b ->
                    val newValue: Int = b.optionGroup.checkedRadioButtonId
                    b.viewModel?.let {
                        // Writes the checked radio button's id, an Int, not text.
                        it.needsRefresh?.value = newValue
                    }
                }
            }
            else -> {
                (binding as AccountMenuBinding)?.let { b ->
                    val newValue: String = TextBindingAdapter.getText(b.nameText)
                    // Any index outside 0-6 lands here, so such a handler must belong to an
                    // AccountMenuBinding.
                    b.viewModel?.let {
                        it.observableValue.set(newValue)
                    }
                }
            }
        }
    }
}

// The fields the inputs write back, under the names the view models give them.
private var InviteeCodeViewModel.loading: Boolean
    get() = isLoading
    set(value) {
        isLoading = value
    }
/**
 * The SeeDetails branch writes into details through this name.
 */
private val SeeDetailsViewModel.summaryText get() = details
/**
 * Exposes checkedOptionId under the name needsRefresh.
 */
private val RoadsideFormViewModel.needsRefresh get() = checkedOptionId
