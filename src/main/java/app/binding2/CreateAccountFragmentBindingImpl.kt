/*
 * Binds the create-account form layout to CreateAccountViewModel with a dirty-bit scheme.
 * Observable changes arrive through onFieldChange(), which sets one bit per field in mDirtyFlags
 * and lets the base class schedule a rebind; executeBindings() then snapshots and clears those
 * bits, reads only the view model values whose masks match, and writes them to the views. Text
 * edits flow the other way through the four InputChangeRunnable listeners, focus gains go through
 * onItemFocusChanged() and the submit tap through onIndexSelected(). invalidateAll() must run once
 * all listener fields exist, since only the full-rebind bit it sets causes the listeners to be
 * attached.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.FocusCallback
import app.binding.callback.FocusChangeListener
import app.binding.callback.IndexCallback
import app.createaccount.SubmitAccountForm
import app.brilaro.CoroutineLauncher
import adapters.TextBindingAdapter
import app.util.CoreUtils
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.createAccount.CreateAccountViewModel
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.textfield.TextInputEditText
import com.onstar.guardian.R
import ui.input.BindingAdapters

/**
 * os is the array that mapBindings() fills with 29 views, and each base-class argument is cast
 * from a fixed slot. Slots 0 to 11 are the views whose tags init sets, and slots 12 to 28 come
 * from sViewsWithIds; for example, slot 26 holds the password requirements constraint layout and
 * slot 28 the legal terms text. A slot holding a view of another type makes its cast throw here.
 */
class CreateAccountFragmentBindingImpl private constructor(view: View, os: Array<Any?>) : app.binding2.CreateAccountBinding(null, view,
        os[11] as Button,
        os[8] as ConstraintLayout,
        os[26] as ConstraintLayout,
        os[3] as TextInputEditText,
        os[5] as TextInputEditText,
        os[7] as TextInputEditText,
        os[19] as ImageView,
        os[9] as ImageView,
        os[0] as ScrollView,
        os[20] as TextView,
        os[28] as TextView,
        os[21] as TextView,
        os[1] as TextView,
        os[2] as TextView,
        os[4] as TextView,
        os[6] as TextView,
        os[10] as TextView), IndexCallback, FocusCallback {

    /**
     * 29 is the total slot count, one more than the highest slot (28) in sViewsWithIds; this is
     * the only non-private way to build the binding.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 29, null, sViewsWithIds))

    /**
     * The second argument selects the branch in InputChangeRunnable.onChange(): 0 writes
     * firstName, 1 lastName, 2 password, and 3, handled by its else branch, the email field. Which
     * input each listener watches is fixed in executeBindings().
     */
    val firstNameTextListener = InputChangeRunnable(this, 0)
    val lastNameTextListener = InputChangeRunnable(this, 1)
    val passwordTextListener = InputChangeRunnable(this, 2)
    val countryTextListener = InputChangeRunnable(this, 3)
    /**
     * Starting with every bit set makes hasPendingBindings() report pending work until the first executeBindings() clears it.
     * init then narrows it to 0x400 through invalidateAll().
     */
    var mDirtyFlags = -0x00000001L
    /**
     * Built in init with this binding as the callback target; onIndexSelected() ignores its
     * sourceId, so whatever id reaches it submits the form.
     */
    val clickListener: ClickAction
    /**
     * Created in init with id 1, which matches the first-name case of onItemFocusChanged();
     * executeBindings() attaches it to emailInput.
     */
    val firstNameFocusListener: FocusChangeListener
    /**
     * Created with id 2, the last-name case of onItemFocusChanged(), and attached to
     * passwordInput.
     */
    val lastNameFocusListener: FocusChangeListener

    init {
        os[12]?.let { androidx.databinding.DataBindingUtil.getBinding<ViewDataBinding>(it as View) }
        this.submitButton.setTag(null)
        this.firstFieldLayout.setTag(null)
        this.emailInput.setTag("heapIgnore")
        this.passwordInput.setTag("heapIgnore")
        this.confirmPasswordInput.setTag("heapIgnore")
        this.hidePasswordIcon.setTag(null)
        this.formScrollView.setTag(null)
        this.countryInput.setTag(null)
        this.firstNameLayout.setTag(null)
        this.lastNameLayout.setTag(null)
        this.passwordLayout.setTag(null)
        this.passwordRequirementsText.setTag(null)
        // Storing the binding under R.id.dataBinding on the root view lets the data binding
        // library find it from that view later, for example through DataBindingUtil.getBinding().
        view.setTag(R.id.dataBinding, this)
        clickListener = ClickAction(3, 0, this)
        firstNameFocusListener = FocusChangeListener(this, 1)
        lastNameFocusListener = FocusChangeListener(this, 2)
        // This runs last, after all listener fields are assigned, because the 0x400 bit it sets
        // makes executeBindings() attach those listeners.
        invalidateAll()
    }

    /**
     * This reports pending work whenever any dirty bit is set, including the bits added in executeBindings()
     * after its snapshot.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * 0x400 is the full-rebind bit. Every mask tested in executeBindings() includes it, so the next executeBindings()
     * refreshes every view and attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x00000400L
        }
        this.requestRebind()
    }

    /**
     * localFieldId is the slot index passed to updateRegistration() in executeBindings(), 0-5 for the fields and 6 for the view
     * model. Any other slot returns false and marks nothing dirty.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelPasswordRequirementsVisible(observable as ObservableBoolean?, fieldId)
            }
            1 -> {
                return onChangeViewModelEmail(observable as ObservableField<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelSubmitEnabled(observable as ObservableBoolean?, fieldId)
            }
            3 -> {
                return onChangeViewModelFirstNameErrorVisible(observable as ObservableBoolean?, fieldId)
            }
            4 -> {
                return onChangeViewModelLastNameErrorVisible(observable as ObservableBoolean?, fieldId)
            }
            5 -> {
                return onChangeViewModelEmailErrorVisible(observable as ObservableBoolean?, fieldId)
            }
            6 -> {
                return onChangeViewModel(observable as CreateAccountViewModel?, fieldId)
            }
        }
        return false
    }

    /**
     * Slots 0 to 5 each map to one bit: 0x1 here, 0x2 email, 0x4 submit enabled, 0x8 first-name
     * error, 0x10 last-name error and 0x20 email error. Only fieldId 0, a change of the whole
     * observable value, sets the bit. Any other id returns false, so no rebind is requested for
     * it.
     */
    private fun onChangeViewModelPasswordRequirementsVisible(viewModelPasswordRequirementsVisible: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000001L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x2 is matched only by mask 0x442, so an email change rereads just the email field and
     * rewrites countryInput.
     */
    private fun onChangeViewModelEmail(viewModelEmail: ObservableField<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000002L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x4 is matched only by mask 0x444, which recomputes submitButtonAlpha and the enabled
     * state together.
     */
    private fun onChangeViewModelSubmitEnabled(viewModelSubmitEnabled: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000004L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x8 is matched by mask 0x448, which refreshes firstNameLayout's visibility.
     */
    private fun onChangeViewModelFirstNameErrorVisible(viewModelFirstNameErrorVisible: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000008L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x10 is matched by mask 0x450, which refreshes lastNameLayout's visibility.
     */
    private fun onChangeViewModelLastNameErrorVisible(viewModelLastNameErrorVisible: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000010L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x20 is matched by mask 0x460, which sets passwordLayout's visibility from
     * emailErrorVisible.
     */
    private fun onChangeViewModelEmailErrorVisible(viewModelEmailErrorVisible: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000020L
                }
                return true
            }
        }
        return false
    }

    /**
     * Each field id sets its own bit: 0 gives 0x40 (everything tied to the view model), 9 gives
     * 0x80 (first name text), 11 gives 0x100 (last name text) and 17 gives 0x200 (password text).
     * The executeBindings() masks 0x4c0, 0x540 and 0x640 depend on these bits.
     */
    private fun onChangeViewModel(viewModel: CreateAccountViewModel?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000040L
                }
                return true
            }
            9 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000080L
                }
                return true
            }
            11 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000100L
                }
                return true
            }
            17 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000200L
                }
                return true
            }
        }
        return false
    }

    /**
     * sourceId is ignored. Without a view model nothing happens; otherwise the progress indicator
     * is posted before the submit coroutine is launched, and the tap is logged last.
     */
    override fun onIndexSelected(sourceId: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.shouldShowProgressIndicator.postValue(true)
            // Submits the form on the view model's coroutine scope
            CoroutineLauncher.launch(viewModel.scope, null, null, SubmitAccountForm(viewModel, null), 3)
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_SIGN_UP_TAP_NEXT_ACTION_ADOBE)
        }
    }


    /**
     * Only a gain of focus is logged. Losing focus, a null view model or a sourceId other than 1
     * or 2 does nothing, so the hasFocus passed on is always true. Id 1 (emailInput) logs the
     * first-name event and id 2 (passwordInput) the last-name event.
     */
    override fun onItemFocusChanged(sourceId: Int, hasFocus: Boolean) {
        when (sourceId) {
            1 -> {
                viewModel?.let {
                    if (hasFocus) {
                        it.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_SIGN_UP_TAP_FIRST_NAME_ACTION_ADOBE, hasFocus)
                    }
                }
            }
            2 -> {
                viewModel?.let {
                    if (hasFocus) {
                        it.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_SIGN_UP_TAP_LAST_NAME_ACTION_ADOBE, hasFocus)
                    }
                }
            }
        }

    }

    /**
     * Works in two phases. It first computes every value whose mask intersects the snapshot,
     * re-registering listeners on the current view model's observables, and then writes to the
     * views under the same masks. Every mask includes 0x400, and all except the listener mask also
     * include 0x40, so replacing the view model or calling invalidateAll() refreshes everything.
     * Example: after onFieldChange(4, ...) the snapshot is 0x10, only the 0x450 blocks run, and
     * only lastNameLayout changes.
     */
    override fun executeBindings() {
        // The flags are read and zeroed under the lock, so a change that arrives while the views
        // are being written sets a fresh bit and triggers a later pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // With a null view model the blocks below still run: the strings stay null, the booleans
        // stay false, submitButtonAlpha becomes 0.2, the password hint uses dodger_blue with the
        // information icon, and the three visibility flags become true.
        var viewModelFirstName: String? = null
        var viewModelLastName: String? = null
        var viewModelSubmitEnabled: Boolean = false
        var firstNameEmpty: Boolean = false
        var lastNameEmpty: Boolean = false
        var passwordEmpty: Boolean = false
        var submitButtonTextValue: String? = null
        var submitButtonAlpha = 0.0f
        var viewModelPassword: String? = null
        var viewModelEmail: String? = null
        var textColor: Int = 0
        var passwordRequirementsIconResId: Drawable? = null

        // 0x7ff covers bits 0x1 through 0x400, all the bits onFieldChange() or invalidateAll() can set. Bits OR-ed in
        // below lie above this range.
        if (dirtyFlags and 0x7ffL != 0L) {
            // 0x640 is set by a full rebind, a view model change or field 17 (password text);
            // viewModelPassword then reaches confirmPasswordInput.
            if (dirtyFlags and 0x640L != 0L && viewModel != null) {
                viewModelPassword = viewModel.currentPassword()
            }
            if (dirtyFlags and 0x440L != 0L) {
                var submitButtonFeatureFlag = false
                if (viewModel != null) {
                    // A null feature value compares unequal to true, so the button text falls back
                    // to global_button_next.
                    submitButtonFeatureFlag = (viewModel.featureFlagProvider.getFeatureValue(FeatureFlag.MOB_PERSISTENTHELPLINK) as Boolean?) == true
                }

                if (dirtyFlags and 0x440L != 0L) {
                    if (submitButtonFeatureFlag) {
                        dirtyFlags = dirtyFlags or 0x1000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800L
                    }
                }
                submitButtonTextValue = if (submitButtonFeatureFlag)
                    this.submitButton.getResources().getString(R.string.register_button_createAccount)
                else
                    this.submitButton.getResources().getString(R.string.global_button_next)
            }

            if (dirtyFlags and 0x441L != 0L) {
                val viewModelPasswordRequirementsVisible = viewModel?.passwordRequirementsVisible
                // updateRegistration() moves slot 0's listener to the current view model's field,
                // or drops it when that field or the view model is null, so later changes reach
                // onFieldChange(0, ...).
                updateRegistration(0, viewModelPasswordRequirementsVisible)
                val showPasswordWarning = viewModelPasswordRequirementsVisible?.get() ?: false
                if (dirtyFlags and 0x441L != 0L) {
                    if (showPasswordWarning) {
                        dirtyFlags = dirtyFlags or 0x44000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x22000L
                    }
                }
                // Example: passwordRequirementsVisible true gives radical_red text and
                // ic_icon_warning; false or a null field gives dodger_blue and
                // ic_icon_information.
                textColor = if (showPasswordWarning)
                    ViewDataBinding.getColorFromResource(this.passwordRequirementsText, R.color.radical_red)
                else
                    ViewDataBinding.getColorFromResource(this.passwordRequirementsText, R.color.dodger_blue)
                passwordRequirementsIconResId = CoreUtils.getDrawableCompat(this.hidePasswordIcon.getContext(),
                        if (showPasswordWarning) R.drawable.ic_icon_warning else R.drawable.ic_icon_information)
            }
            if (dirtyFlags and 0x540L != 0L && viewModel != null) {
                // trim() strips surrounding whitespace before display, so a stored " Ann " is
                // shown as "Ann"; the first name below is handled the same way.
                viewModelLastName = viewModel.lastName.trim().toString()
            }
            if (dirtyFlags and 0x442L != 0L) {
                val viewModelEmailField = viewModel?.email
                updateRegistration(1, viewModelEmailField)
                if (viewModelEmailField != null) {
                    viewModelEmail = viewModelEmailField.get() as String?
                }
            }
            if (dirtyFlags and 0x4c0L != 0L && viewModel != null) {
                viewModelFirstName = viewModel.firstName.trim().toString()
            }
            if (dirtyFlags and 0x444L != 0L) {
                val viewModelSubmitEnabledField = viewModel?.submitEnabled
                updateRegistration(2, viewModelSubmitEnabledField)
                viewModelSubmitEnabled = viewModelSubmitEnabledField?.get() ?: false
                if (dirtyFlags and 0x444L != 0L) {
                    if (viewModelSubmitEnabled) {
                        dirtyFlags = dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8000L
                    }
                }
                // A disabled button is drawn at 0.2 alpha rather than hidden, and setEnabled()
                // later uses the same boolean.
                submitButtonAlpha = if (viewModelSubmitEnabled) 1.0f else 0.2f
            }
            if (dirtyFlags and 0x448L != 0L) {
                val viewModelFirstNameErrorVisible = viewModel?.firstNameErrorVisible
                updateRegistration(3, viewModelFirstNameErrorVisible)
                // The stored flag is the negation of the error flag. firstNameErrorVisible true,
                // which InputChangeRunnable sets for a non-empty first name, yields false for
                // setVisibility(); false or a null field yields true.
                firstNameEmpty = !(viewModelFirstNameErrorVisible?.get() ?: false)
            }
            if (dirtyFlags and 0x450L != 0L) {
                val viewModelLastNameErrorVisible = viewModel?.lastNameErrorVisible
                updateRegistration(4, viewModelLastNameErrorVisible)
                lastNameEmpty = !(viewModelLastNameErrorVisible?.get() ?: false)
            }
            if (dirtyFlags and 0x460L != 0L) {
                val viewModelEmailErrorVisible = viewModel?.emailErrorVisible
                updateRegistration(5, viewModelEmailErrorVisible)
                // emailErrorVisible feeds passwordLayout's visibility, negated in the same way.
                passwordEmpty = !(viewModelEmailErrorVisible?.get() ?: false)
            }
        }
        if (dirtyFlags and 0x444L != 0L) {
            // setAlpha() is guarded by ViewDataBinding.SDK_INT because View alpha needs API level
            // 11 or later.
            if (ViewDataBinding.SDK_INT >= 11) {
                this.submitButton.setAlpha(submitButtonAlpha)
            }
            this.submitButton.setEnabled(viewModelSubmitEnabled)
        }
        // Only invalidateAll() sets 0x400, so the listeners are attached on the first pass and
        // again only on a full rebind, never on single field changes.
        if (dirtyFlags and 0x400L != 0L) {
            this.submitButton.setOnClickListener(this.clickListener)
            // emailInput gets the id-1 focus listener and the first-name watcher, passwordInput
            // the id-2 listener and the last-name watcher, confirmPasswordInput the password
            // watcher, and countryInput the email watcher. This matches the setText() calls below.
            this.emailInput.setOnFocusChangeListener(this.firstNameFocusListener)
            TextBindingAdapter.setTextWatcher(this.emailInput, null, this.firstNameTextListener)
            this.passwordInput.setOnFocusChangeListener(this.lastNameFocusListener)
            TextBindingAdapter.setTextWatcher(this.passwordInput, null, this.lastNameTextListener)
            TextBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, this.passwordTextListener)
            TextBindingAdapter.setTextWatcher(this.countryInput, null, this.countryTextListener)
        }
        if (dirtyFlags and 0x440L != 0L) {
            TextBindingAdapter.setText(this.submitButton, submitButtonTextValue)
        }
        if (dirtyFlags and 0x4c0L != 0L) {
            TextBindingAdapter.setText(this.emailInput, viewModelFirstName)
        }
        if (dirtyFlags and 0x540L != 0L) {
            TextBindingAdapter.setText(this.passwordInput, viewModelLastName)
        }
        if (dirtyFlags and 0x640L != 0L) {
            TextBindingAdapter.setText(this.confirmPasswordInput, viewModelPassword)
        }
        if (dirtyFlags and 0x441L != 0L) {
            this.hidePasswordIcon.setImageDrawable(passwordRequirementsIconResId)
            this.passwordRequirementsText.setTextColor(textColor)
        }
        if (dirtyFlags and 0x442L != 0L) {
            TextBindingAdapter.setText(this.countryInput, viewModelEmail)
        }


        // BindingAdapters.setVisibility() receives the negated error flags computed above, one
        // layout per error field.
        if (dirtyFlags and 0x448L != 0L) {
            BindingAdapters.setVisibility(this.firstNameLayout, firstNameEmpty)
        }
        if (dirtyFlags and 0x450L != 0L) {
            BindingAdapters.setVisibility(this.lastNameLayout, lastNameEmpty)
        }
        if (dirtyFlags and 0x460L != 0L) {
            BindingAdapters.setVisibility(this.passwordLayout, passwordEmpty)
        }

    }

    /**
     * sViewsWithIds maps the layout ids of views without binding expressions to slots 12 to 28,
     * and every instance shares it as a static field.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 12 is the included current-password layout, whose nested binding init looks up.
            sViewsWithIds.put(R.id.include_current_password_layout, 12)
            sViewsWithIds.put(R.id.guideline_start_primary, 13)
            sViewsWithIds.put(R.id.guideline_end_primary, 14)
            sViewsWithIds.put(R.id.text_welcome_header, 15)
            sViewsWithIds.put(R.id.view_header_underline, 16)
            sViewsWithIds.put(R.id.view_form, 17)
            sViewsWithIds.put(R.id.view_country_selector, 18)
            sViewsWithIds.put(R.id.image_country_flag, 19)
            sViewsWithIds.put(R.id.text_country_name, 20)
            sViewsWithIds.put(R.id.text_edit_country, 21)
            sViewsWithIds.put(R.id.textinputlayout_firstname, 22)
            sViewsWithIds.put(R.id.textinputlayout_lastname, 23)
            sViewsWithIds.put(R.id.text_input_layout_password, 24)
            sViewsWithIds.put(R.id.barrier, 25)
            sViewsWithIds.put(R.id.constraint_layout_new_password_requirements, 26)
            sViewsWithIds.put(R.id.end_view, 27)
            sViewsWithIds.put(R.id.text_create_account_legal_terms, 28)
        }
    }

}
