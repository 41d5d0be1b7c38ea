/*
 * Binds a password sign-in form to its view model through data binding: observable fields on the
 * view model mark bits in mDirtyFlags, and executeBindings copies the changed values into the
 * views. Bits 1, 2, 4 and 8 track the submit-enabled flag, email, status message and password. Bit
 * 0x20 is set by invalidateAll; it rebinds everything and wires the click, focus and text
 * listeners. Clicks and focus changes come back through onIndexSelected and onItemFocusChanged,
 * which log analytics actions and then either start sign-in or navigate to password reset.
 */
package app.binding2

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.FocusCallback
import app.binding.callback.FocusChangeListener
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.onstar.guardian.R.id as ResourceIds
import inputadapters.TextViewBindingAdapters
import login.LoginTextWatcher

/**
 * The base class receives views from fixed slots of the mapped array: slots 0 to 6 come from
 * layout binding tags, while slot 15 is found by id through sViewsWithIds.
 */
class PasswordEntryBinding private constructor(view: View, os: Array<Any?>) : FormInputBinding(null, view, os[5] as Button, os[4] as TextInputEditText, os[6] as TextView, os[0] as ScrollView, os[15] as TextView, os[1] as TextView, os[3] as TextView, os[2] as TextView), IndexCallback, FocusCallback {

    /**
     * mapBindings fills an array of 17 slots from the root view, and the companion's id table
     * decides which slot each id-only view lands in.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 17, null, sViewsWithIds))

    /**
     * Listeners with ids 0 and 1 are installed as text watchers on codeInput and emailInput when
     * bit 0x20 is bound.
     */
    val callback0: TextChangedListener
    val m_txv: TextChangedListener

    /**
     * Every bit starts set; the init block's invalidateAll narrows this to 0x20 before any binding
     * runs.
     */
    var mDirtyFlags = -1L
    val clickListener1: ClickAction
    val clickListener2: ClickAction
    val focusChangeListener: FocusChangeListener

    init {
        callback0 = TextChangedListener(this, 0)
        m_txv = TextChangedListener(this, 1)
        // Views mapped by id that take no part in the bindings
        val guidelineEnd = os[8] as Guideline?
        val guidelineStart = os[7] as Guideline?
        val greenCheckImage = os[12] as ImageView?
        val sampleBarrier = os[16] as Barrier?
        val legalTermsText = os[15] as TextView?
        val descriptionText = os[14] as TextView?
        val enterPasswordText = os[10] as TextView?
        val passwordLayout = os[13] as TextInputLayout?
        val blueSeparator = os[9] as View?
        val enterPasswordView = os[11] as View?

        submitButton.tag = null
        // These resets, like the one above, clear the binding tags that mapBindings used to locate
        // the views.
        codeInput.tag = null
        errorText.tag = null
        scrollView.tag = null
        subtitleText.tag = null
        helpText.tag = null
        emailInput.tag = null
        // Storing the binding on the root view under the dataBinding id lets the library look this
        // binding up again from the view.
        view.setTag(ResourceIds.dataBinding, this)

        // Click callbacks carry a source id that is handed back to onIndexSelected
        clickListener1 = ClickAction(2, 0, this)
        // Id 3 comes back when errorText is clicked; id 2 above belongs to the submit button.
        clickListener2 = ClickAction(3, 0, this)
        // Focus changes on codeInput are reported to onItemFocusChanged with source id 1.
        focusChangeListener = FocusChangeListener(this, 1)

        // Requests the first full bind; without it no value or listener reaches the views.
        invalidateAll()
    }

    /**
     * Dispatches click source ids. Id 2 logs the sign-in action and calls startRefresh. Id 3 logs
     * the need-help action and navigates to the password reset destination. Any other id, or a
     * null viewModel, does nothing.
     */
    override fun onIndexSelected(sourceId: Int) {
        if (sourceId != 2) {
            if (sourceId == 3) {
                val viewModelPassword = viewModel
                if (viewModelPassword == null) return

                viewModelPassword.logAdobeAction(GuardianAdobeEvents.OG_SIGN_IN_TAP_NEED_HELP_ACTION_ADOBE)

                viewModelPassword.navigate(ResourceIds.action_login_to_password_reset)
            }
        } else {
            val viewModelSubmit = viewModel
            if (viewModelSubmit == null) return

            viewModelSubmit.logAdobeAction(GuardianAdobeEvents.OG_SIGN_IN_TAP_SIGN_IN_ACTION_ADOBE)
            viewModelSubmit.startRefresh()
        }
    }

    /**
     * Only gaining focus is reported to analytics; losing focus and a null viewModel are ignored,
     * and sourceId is not consulted.
     */
    override fun onItemFocusChanged(sourceId: Int, hasFocus: Boolean) {
        val focusViewModel = viewModel
        if (focusViewModel == null) return
        if (hasFocus) {
            focusViewModel.updateAdobeInputTextFocusStatus(
                    GuardianAdobeEvents.OG_SIGN_IN_TAP_PASSWORD_ACTION_ADOBE,
                    hasFocus)
        }
    }

    /**
     * Takes and clears the dirty bits under the lock, so changes that arrive during the bind set
     * fresh bits for the next pass. Example: if only the email field changed, the bits are 0x2, so
     * only the 0x32 blocks run and only emailInput's text is set.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val passwordEntryViewModel = viewModel

        var alpha = 0.0f
        val textWatcher: LoginTextWatcher?
        val password: String?
        val email: String?
        val enabled: Boolean
        val statusMessage: String?
        val helpVisibility: Int

        // 0x3F covers all six tracked bits. Every mask tested below lies within it, so when none
        // of these bits is set no view is touched.
        if ((dirtyFlags and 0x3FL) != 0L) {
            // A LoginTextWatcher is built only when bit 0x10 or 0x20 is set, which matches the
            // block below that installs it.
            textWatcher = if ((dirtyFlags and 0x30L) != 0L && passwordEntryViewModel != null) {
                LoginTextWatcher(passwordEntryViewModel)
            } else {
                null
            }
            val enabledBits = dirtyFlags and 0x31L
            if (enabledBits != 0L) {
                val enabledField = if (passwordEntryViewModel != null) passwordEntryViewModel.submitEnabled else null

                // Re-registering slot 0 keeps the subscription on the current submitEnabled
                // object, so later toggles reach onFieldChange with localFieldId 0.
                updateRegistration(0, enabledField)

                enabled = if (enabledField != null) enabledField.get() else false

                if (enabledBits != 0x0L) {
                    dirtyFlags = dirtyFlags or (if (enabled) 640L else 320L)
                }

                // Enabled gives alpha 1.0 and help visibility 0 (VISIBLE); disabled gives alpha
                // 0.5 and visibility 4 (INVISIBLE), so the help text keeps its space while hidden.
                alpha = if (enabled) 1.0f else 0.5f

                helpVisibility = if (enabled) 0 else 4
            } else {
                enabled = false
                helpVisibility = 0
            }
            if ((dirtyFlags and 0x32L) != 0L) {
                val emailField = if (passwordEntryViewModel != null) passwordEntryViewModel.email else null

                updateRegistration(1, emailField)

                email = if (emailField != null) emailField.get() else null
            } else {
                email = null
            }

            if ((dirtyFlags and 0x34L) != 0L) {
                val messageField = if (passwordEntryViewModel != null) passwordEntryViewModel.statusMessage else null

                updateRegistration(2, messageField)

                // statusMessage holds a string resource id; the value 0 means no message and
                // yields null text.
                val messageRes = if (messageField != null) messageField.get() else 0

                statusMessage = if (messageRes != 0) root.context.getString(messageRes) else null
            } else {
                statusMessage = null
            }

            if ((dirtyFlags and 0x38L) != 0L) {
                val passwordField = if (passwordEntryViewModel != null) passwordEntryViewModel.password else null

                updateRegistration(3, passwordField)

                password = if (passwordField != null) passwordField.get() else null
            } else {
                password = null
            }
        } else {
            password = null
            textWatcher = null
            email = null
            statusMessage = null
            alpha = 0.0f
            enabled = false
            helpVisibility = 0
        }

        if ((dirtyFlags and 0x31L) != 0L) {
            // View alpha exists only from API 11, hence the version check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                submitButton.alpha = alpha
            }
            submitButton.isEnabled = enabled
            helpText.visibility = helpVisibility
        }

        // Listeners and text watchers are wired only on a full bind (0x20), since they are fixed
        // objects of this binding.
        if ((dirtyFlags and 0x20L) != 0x0L) {
            submitButton.setOnClickListener(clickListener1)
            codeInput.setOnFocusChangeListener(focusChangeListener)
            TextBindingAdapter.setTextWatcher(codeInput, null, callback0)
            errorText.setOnClickListener(clickListener2)
            TextBindingAdapter.setTextWatcher(emailInput, null, m_txv)
        }

        if ((dirtyFlags and 0x38L) != 0L) {
            TextBindingAdapter.setText(codeInput, password)
        }

        // Installs the view-model-backed watcher on codeInput; with a null viewModel the watcher
        // passed is null.
        if ((dirtyFlags and 0x30L) != 0L) {
            TextViewBindingAdapters.bindTextWatcher(codeInput, textWatcher)
        }

        if ((dirtyFlags and 0x34L) != 0L) {
            TextBindingAdapter.setText(subtitleText, statusMessage)
        }

        if ((dirtyFlags and 0x32L) != 0L) {
            TextBindingAdapter.setText(emailInput, email)
        }
    }

    /**
     * Reports pending work whenever any dirty bit remains.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0x0L) {
                return false
            }
        }
        return true
    }

    /**
     * 0x20 is part of every mask in executeBindings, so this forces every value and listener to be
     * rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L
        }
        requestRebind()
    }

    /**
     * Maps each observed slot to its dirty bit: slot 0 submitEnabled to 1, slot 1 email to 2, slot
     * 2 statusMessage to 4, slot 3 password to 8. Only fieldId 0 marks a bit; other ids and slots
     * return false and request no rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var retVal = false

        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) return false
                    val passwordField = obj as ObservableField<*>?
                    if (fieldId == 0) {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 8L
                            retVal = true
                        }
                    }
                    return retVal
                }
                val messageField = obj as ObservableInt?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 4L
                        retVal = true
                    }
                }
                return retVal
            }
            val emailField = obj as ObservableField<*>?
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                    retVal = true
                }
            }
            return retVal
        }
        val enabledField = obj as ObservableBoolean?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                retVal = true
            }
        }
        return retVal
    }

    companion object {

        /**
         * Maps the layout ids of views without binding tags to their slots in the mapped array;
         * slots 7 to 16 line up with the casts in init.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(ResourceIds.guideline_start_primary, 7)
            sViewsWithIds.put(ResourceIds.guideline_end_primary, 8)
            sViewsWithIds.put(ResourceIds.view_blue_separator, 9)
            sViewsWithIds.put(ResourceIds.text_enter_password, 10)
            sViewsWithIds.put(ResourceIds.view_enter_password, 11)
            sViewsWithIds.put(ResourceIds.image_green_check, 12)
            sViewsWithIds.put(ResourceIds.textinputlayout_password, 13)
            sViewsWithIds.put(ResourceIds.text_description, 14)
            sViewsWithIds.put(ResourceIds.text_authentication_legal_terms, 15)
            sViewsWithIds.put(ResourceIds.sample_barrier, 16)
        }
    }
}
