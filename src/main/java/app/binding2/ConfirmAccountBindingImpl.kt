/*
 * Keeps the confirm-account screen's views in step with a ConfirmAccountViewModel and sends taps
 * back to it. A change to an observed value reaches onFieldChange, which ORs one bit into
 * dirtyFlags and so marks it for a later pass of executeBindings. That pass takes and clears the
 * flags under the object lock, then refreshes only the views whose mask shares a bit with them.
 * Four ClickAction objects, each given this class as its IndexCallback, serve as click listeners,
 * and onIndexSelected turns their indexes into model calls. The init block must end with
 * invalidateAll() so that the first pass sets bit 128 and attaches the listeners.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import adapters.TextBindingAdapter
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.codeentry.CodeEntryEditText
import com.gm.guardian.ui.passwordReset.ConfirmAccountViewModel
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import kotlinx.coroutines.launch
import password.reset.ConfirmAccountInitCoroutine
import password.reset.ConfirmAccountSendCodeCoroutine
import password.reset.ConfirmAccountVerifyCoroutine
import password.reset.DefaultPasswordReset
import password.reset.CodeValidationState as PasswordCheckState

/**
 * Casts slots 0 to 7 of the array from mapBindings to the bound views, in the order the base class
 * declares them; slots 8 to 11 hold the viewIdMap views and are not passed on.
 */
class ConfirmAccountBindingImpl private constructor(view: View, os: Array<Any?>) : ConfirmAccountBinding(
        null,
        view,
        os[7] as MaterialButton,
        os[3] as CodeEntryEditText,
        os[0] as ScrollView,
        os[5] as TextView,
        os[2] as TextView,
        os[1] as TextView,
        os[4] as TextView,
        os[6] as TextView), IndexCallback {

    @JvmField
    val actionCallback = TextInputHandler(this, 3)
    /**
     * Starts with all bits set. The init block then resets it to 128 through invalidateAll().
     */
    @JvmField
    var dirtyFlags = -1L
    /**
     * The first argument of each ClickAction matches a case in onIndexSelected: 3 runs
     * ConfirmAccountInitCoroutine, 1 runs ConfirmAccountSendCodeCoroutine, 4 runs
     * ConfirmAccountVerifyCoroutine and 2 posts DefaultPasswordReset.
     */
    @JvmField
    val titleClickListener = ClickAction(3, 0, this)
    @JvmField
    val closeClickListener = ClickAction(1, 0, this)
    @JvmField
    val submitClickListener = ClickAction(4, 0, this)
    @JvmField
    val backClickListener = ClickAction(2, 0, this)

    /**
     * Index 0, any index above 4, and every index while viewModel is null do nothing. Cases 1, 3
     * and 4 set CHECKING before launching, so the state has already changed when the coroutine
     * starts.
     */
    override fun onIndexSelected(index: Int) {
        when (index) {
            1 -> {
                val model = viewModel
                if (null != model) {
                    model.updateState(PasswordCheckState.CHECKING)
                    model.scope.launch(block = ConfirmAccountSendCodeCoroutine(model, null))
                }
            }
            2 -> {
                val model = viewModel
                if (null != model) {
                    // Case 2 launches nothing and leaves the state as it is; it only hands
                    // DefaultPasswordReset.INSTANCE to pendingEvent.
                    model.pendingEvent.setValue(DefaultPasswordReset.INSTANCE)
                }
            }
            3 -> {
                val model = viewModel
                if (null != model) {
                    model.updateState(PasswordCheckState.CHECKING)
                    model.scope.launch(block = ConfirmAccountInitCoroutine(model, null))
                }
            }
            4 -> {
                val model = viewModel
                if (null != model) {
                    model.updateState(PasswordCheckState.CHECKING)
                    model.scope.launch(block = ConfirmAccountVerifyCoroutine(model, null))
                }
            }
            else -> {}
        }
    }

    /**
     * Asks mapBindings for 12 slots: the eight bound views at 0 to 7, plus the four ids from
     * viewIdMap at 8 to 11.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 12, null, viewIdMap))

    /**
     * Clears the tag of each of the eight views once mapBindings has found them, then stores this
     * binding on the root under R.id.dataBinding.
     */
    init {
        submitButton.tag = null
        codeEntryInput.tag = null
        scrollView.tag = null
        titleText.tag = null
        messageText.tag = null
        footerText.tag = null
        helpText.tag = null
        errorText.tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    // Marks every binding as dirty and schedules a rebind
    override fun invalidateAll() {
        // Only bit 128 is set, but every mask in executeBindings contains it, so one pass rebinds
        // every view and attaches the listeners.
        synchronized(this) { dirtyFlags = 128 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // Reads under the same lock that every writer of dirtyFlags uses, so a bit set on another
        // thread is seen here.
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Returns true only for a known field and property pair, after setting its dirty bit. The
     * field ids must match the ones passed to updateRegistration() in executeBindings().
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, propertyId: Int) = when (localFieldId) {
        0 -> propertyId == 0 && onChangeViewModelIsSubmitEnabled(o as ObservableBoolean)
        1 -> propertyId == 0 && onChangeViewModelIsTextMode(o as ObservableBoolean)
        // Each property id of the model maps to one bit. For example, id 24 sets bit 8, which only
        // mask 140 contains, so only footerText is rebound. Unknown ids return false and set
        // nothing.
        2 -> when (propertyId) {
            0 -> onChangeViewModel(o as ConfirmAccountViewModel)
            24 -> onChangeViewModelTitle(o as ConfirmAccountViewModel)
            21 -> onChangeViewModelSubtitle(o as ConfirmAccountViewModel)
            29 -> onChangeViewModelVerificationCode(o as ConfirmAccountViewModel)
            26 -> onChangeViewModelResendText(o as ConfirmAccountViewModel)
            else -> false
        }
        else -> false
    }

    /**
     * Bits set by these helpers: 1 isSubmitEnabled, 2 isTextMode, 4 the model, 8 title, 16
     * subtitle, 32 verificationCode, 64 resend text. Only invalidateAll sets 128.
     */
    private fun onChangeViewModelResendText(ViewModel: ConfirmAccountViewModel): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 64 }
        return true
    }

    private fun onChangeViewModelVerificationCode(ViewModel: ConfirmAccountViewModel): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 32 }
        return true
    }

    private fun onChangeViewModelSubtitle(ViewModel: ConfirmAccountViewModel): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 16 }
        return true
    }

    private fun onChangeViewModelTitle(ViewModel: ConfirmAccountViewModel): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 8 }
        return true
    }

    private fun onChangeViewModel(ViewModel: ConfirmAccountViewModel): Boolean {
        // Bit 4 appears in every mask in executeBindings(), so replacing the model refreshes every bound value.
        synchronized(this) { dirtyFlags = dirtyFlags or 4 }
        return true
    }

    private fun onChangeViewModelIsSubmitEnabled(Observable: ObservableBoolean): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 1 }
        return true
    }

    private fun onChangeViewModelIsTextMode(Observable: ObservableBoolean): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or 2 }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and zeroes the flags within one lock, so a change that arrives while views are
        // being set goes into this.dirtyFlags for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val instance: ConfirmAccountViewModel? = viewModel
        // The view model is observed as local field 2, the id onFieldChange gives it.
        updateRegistration(2, instance)

        // float0 stays 0 only when the submit branch is skipped, and then the button is left
        // alone, since the alpha update uses the same mask 133.
        var float0 = 0.0f
        val submitEnabled: Boolean
        val subtitle: String?
        val errorTextVisibility: Int
        val resendText: String?
        val verificationCode: String?
        val title: String?

        if (dirtyFlags and 255L != 0L) {
            // Example: dirtyFlags 1 gives 1 and 133 = 1, so isSubmitEnabled is registered again as
            // field 0 and then read. False gives alpha 0.5 and a disabled button; true gives 1.0
            // and an enabled one. A null model or null field reads as false.
            if (dirtyFlags and 133L != 0L) {
                val isSubmitEnabled = instance?.isSubmitEnabled
                updateRegistration(0, isSubmitEnabled)
                submitEnabled = isSubmitEnabled?.get() ?: false
                if (dirtyFlags and 133L != 0L) {
                    // Bits 512 and 256 go only into the local copy; this.dirtyFlags stays zero.
                    dirtyFlags = dirtyFlags or if (submitEnabled) 512L else 256L
                }
                float0 = if (submitEnabled) 1.0f else 0.5f
            } else {
                submitEnabled = false
            }

            // With a null model the subtitle is null, and setText below receives null for
            // messageText; title and resend text behave the same way.
            if (dirtyFlags and 148L != 0L && instance != null) {
                if (instance.isTextMode.get()) {
                    val context = instance.appContext
                    subtitle = context.getString(R.string.passwordReset_confirm_subtitle_from_text)
                } else {
                    subtitle = instance.appContext.getString(R.string.passwordReset_confirm_subtitle_from_email)
                }
            } else {
                subtitle = null
            }

            if (dirtyFlags and 134L != 0L) {
                val isTextMode = instance?.isTextMode
                updateRegistration(1, isTextMode)
                val textMode = isTextMode?.get() ?: false
                if (dirtyFlags and 134L != 0L) {
                    dirtyFlags = dirtyFlags or if (textMode) 2048L else 1024L
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so errorText shows only in text mode. A
                // null model counts as not text mode, which hides it.
                errorTextVisibility = if (!textMode) 8 else 0
            } else {
                errorTextVisibility = 0
            }

            if (dirtyFlags and 196L != 0L && instance != null) {
                if (instance.isTextMode.get()) {
                    val context = instance.appContext
                    resendText = context.getString(R.string.passwordReset_confirm_resend_text)
                } else {
                    resendText = instance.appContext.getString(R.string.passwordReset_confirm_resend_email)
                }
            } else {
                resendText = null
            }

            verificationCode = if (dirtyFlags and 164L != 0L && instance != null) instance.verificationCode else null

            if (dirtyFlags and 140L != 0L && instance != null) {
                if (instance.isTextMode.get()) {
                    val context = instance.appContext
                    // The value of tokenWasSentTo fills the format argument of both title strings.
                    title = context.getString(R.string.passwordReset_confirm_title_text, instance.tokenWasSentTo)
                } else {
                    title = instance.appContext.getString(R.string.passwordReset_confirm_title_email, instance.tokenWasSentTo)
                }
            } else {
                title = null
            }
        } else {
            submitEnabled = false
            subtitle = null
            errorTextVisibility = 0
            resendText = null
            verificationCode = null
            title = null
        }

        if (dirtyFlags and 133L != 0L) {
            // Alpha is set only when the SDK level is 11 or higher; isEnabled is set at every
            // level.
            if (n >= 11) {
                submitButton.alpha = float0
            }
            submitButton.isEnabled = submitEnabled
        }
        // Bit 128 comes only from invalidateAll, so the click listeners and the text watcher are
        // attached on the first pass and again only after a later invalidateAll.
        if (dirtyFlags and 128L != 0L) {
            submitButton.setOnClickListener(submitClickListener)
            TextBindingAdapter.setTextWatcher(codeEntryInput, null, actionCallback)
            titleText.setOnClickListener(backClickListener)
            helpText.setOnClickListener(closeClickListener)
            errorText.setOnClickListener(titleClickListener)
        }
        if (dirtyFlags and 164L != 0L) {
            TextBindingAdapter.setText(codeEntryInput, verificationCode)
        }
        if (dirtyFlags and 148L != 0L) {
            TextBindingAdapter.setText(messageText, subtitle)
        }
        if (dirtyFlags and 140L != 0L) {
            TextBindingAdapter.setText(footerText, title)
        }
        if (dirtyFlags and 196L != 0L) {
            TextBindingAdapter.setText(helpText, resendText)
        }
        if (dirtyFlags and 134L != 0L) {
            errorText.visibility = errorTextVisibility
        }
    }

    companion object {
        // Views that have ids but no bound expressions
        @JvmField
        val viewIdMap = SparseIntArray()

        init {
            // Puts these four ids at slots 8 to 11, after the eight bound views, in the array that
            // mapBindings fills.
            viewIdMap.put(R.id.guideline_start_primary, 8)
            viewIdMap.put(R.id.guideline_end_primary, 9)
            viewIdMap.put(R.id.edit_text_code_entry_holder, 10)
            viewIdMap.put(R.id.text_did_not_get_code, 11)
        }
    }

}

/** Where the code was sent (the phone number or email), as the title shows it. */
private val ConfirmAccountViewModel.tokenWasSentTo: String? get() = tokenValue

/** The running SDK level, which decides whether the button's alpha is set. */
private val n: Int get() = androidx.databinding.ViewDataBinding.SDK_INT
