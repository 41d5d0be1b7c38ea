/*
 * Binds an email entry screen to EnterEmailViewModel. executeBindings registers the view model and
 * three of its ObservableBooleans as local fields 0 to 3. A change on any of them reaches
 * onFieldChange, whose handlers OR in one dirty bit, and the rebind then touches only the views
 * whose mask holds that bit. invalidateAll's bit 32 also attaches the click, focus and text
 * listeners, which lead back into onIndexSelected and onItemFocusChanged for validation,
 * navigation and Adobe logging.
 */
package app.binding2

import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import adapters.TextBindingAdapter
import app.binding.callback.ClickAction
import app.binding.callback.FocusCallback
import app.binding.callback.FocusChangeListener
import app.binding.callback.IndexCallback

import app.signin.validateEmailRemotelyTask
import kotlinx.coroutines.launch
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.enterEmail.EnterEmailViewModel
import com.google.android.material.textfield.TextInputEditText
import com.onstar.guardian.R
import androidx.core.os.bundleOf

/**
 * mapBindings yields 18 slots. Slots 0 to 6 are tagged views handed to the superclass, and 7 to 17
 * come from sViewsWithIds (15 to 17 are handed to the superclass too).
 */
class EnterEmailBindingImpl private constructor(view:View, bindings:kotlin.Array<Any?>) :
    EnterEmailBinding(null, view, bindings[4] as Button, bindings[2] as TextInputEditText, bindings[3] as TextView, bindings[0] as ScrollView, bindings[1] as TextView, bindings[5] as TextView, bindings[6] as TextView, bindings[15] as View, bindings[16] as View, bindings[17] as View), IndexCallback, FocusCallback {

    /**
     * Bits: 1 hasEmailText, 2 continueEnabled, 4 whole view model, 8 isEmailInvalid, 16 view model
     * field 8, 32 full rebind.
     */
    var mDirtyFlags: Long = 0L
    /**
     * Attached to emailInput as its text watcher on a full rebind.
     */
    val mEmailTextListener = TextInputHandler(this, 1)
    val mCallbackNext: ClickAction
    val mCallbackEmail: ClickAction
    val mCallbackPrivacy: ClickAction
    val mFocusListener: FocusChangeListener

    public constructor(view:View) : this(view, ViewDataBinding.mapBindings(null, view, 18, null, sViewsWithIds))

    companion object {
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray().also {
                it.put(R.id.guideline_start_primary, 7)
                it.put(R.id.guideline_end_primary, 8)
                it.put(R.id.text_welcome_header, 9)
                it.put(R.id.view_header_underline, 10)
                it.put(R.id.text_enter_email_to_get_started, 11)
                it.put(R.id.view_enter_email, 12)
                it.put(R.id.textinputlayout_email, 13)
                it.put(R.id.text_enter_email_description, 14)
                it.put(R.id.progress_layout, 15)
                it.put(R.id.help_button, 16)
                it.put(R.id.help_link_button, 17)
            }
        }
    }

    init {
        this.mDirtyFlags = -1
        this.nextButton.setTag(null as Any?)
        this.emailInput.setTag(null as Any?)
        this.errorText.setTag(null as Any?)
        this.scrollView.setTag(null as Any?)
        this.titleText.setTag(null as Any?)
        this.needHelpText.setTag(null as Any?)
        this.footerText.setTag(null as Any?)
        view.setTag(R.id.dataBinding, this)
        this.mCallbackEmail = ClickAction(2, 0, this)
        this.mCallbackPrivacy = ClickAction(3, 0, this)
        this.mCallbackNext = ClickAction(4, 0, this)
        this.mFocusListener = FocusChangeListener(this, 1)
        this.invalidateAll()
    }

    /**
     * Field id 0 sets bit 4 and field id 8 sets bit 16, which only the trimmedEmail text reads;
     * other ids return false and mark nothing.
     */
    private fun onChangeVm(o: EnterEmailViewModel?, n:Int): Boolean {
        when (n) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = (this.mDirtyFlags or 4L)
                }
                return true
            }
            8 -> {
                synchronized(this) {
                    this.mDirtyFlags = (this.mDirtyFlags or (16L))
                }
                return true
            }
        }
        return false
    }


    /**
     * Only gaining focus is logged, so the status passed on is always true.
     */
    override fun onItemFocusChanged(sourceId:Int, hasFocus:Boolean) {
        val vm:EnterEmailViewModel? = this.viewModel
        if (vm != null && hasFocus) {
            vm.updateAdobeInputTextFocusStatus(GuardianAdobeEvents.OG_WELCOME_TAP_EMAIL_ACTION_ADOBE, hasFocus)
        }
    }

    /**
     * Id 2 validates remotely and logs the next tap, id 3 logs and opens password reset, and id 4
     * logs and opens privacy with a true flag in the arguments; other ids or a null view model do
     * nothing.
     */
    override fun onIndexSelected(indx: Int) {
        if (indx != 2) {
            if (indx != 3) {
                if (indx == 4) {
                    val vm: EnterEmailViewModel? = this.viewModel
                    if (vm != null) {
                        vm.logAdobeAction(GuardianAdobeEvents.OG_WELCOME_TAP_PRIVACY_LINK_ACTION_ADOBE)
                        var args = bundleOf(Pair<String, Boolean>("navigate to legal terms and privacy", true))
                        vm.navigate(R.id.action_enter_email_to_privacy, args)
                    }
                }
                return
            } else {
                val vm = this.viewModel
                if (vm != null) {
                    vm.logAdobeAction(GuardianAdobeEvents.OG_WELCOME_TAP_NEED_HELP_ACTION_ADOBE)
                    vm.navigate(R.id.action_enter_email_to_password_reset)
                }
                return
            }
        } else {
            val vm = this.viewModel
            if (vm != null) {
                // launch returns without waiting for validateEmailRemotelyTask to complete, and
                // the event below is logged after it returns.
                vm.scope.launch { validateEmailRemotelyTask(vm) }
                vm.logAdobeAction(GuardianAdobeEvents.OG_WELCOME_TAP_NEXT_ACTION_ADOBE)
            }
        }

    }

    override fun executeBindings() {
        // Take and clear the pending dirty flags.
        var l = synchronized(this) {
            val ret = this.mDirtyFlags
            this.mDirtyFlags = 0L
            return@synchronized ret
        }

        val vm = this.viewModel
        // The view model is observed as local field 2, the id onFieldChange gives it.
        updateRegistration(2, vm)
        var f1 = 0.0f
        val n: Int
        val str: String?
        val v: Int
        val flag: Boolean
        // 63 is bits 1 to 32 together; when none is set every local gets its default and, since
        // each later mask lies within 63, no view is touched.
        if((63L and l) != 0L) {
            // Mask 37 is 32+4+1. For example, with no email text the title gets 4 (INVISIBLE), and
            // with text it gets 0 (VISIBLE); a null view model or flag reads as false.
            val l1 = l and 37L
            if(l1 != 0L) {
                val b = vm?.hasEmailText
                updateRegistration(0, b)
                val z1 = b?.get() ?: false
                if (l1 != 0L) {
                    // The bits OR'ed here and below (64 to 2048) all lie above 63, so they never
                    // change which masks match later.
                    l = l or (if (z1) 2048L else 1024L)
                }
                n = if (!z1) 4 else 0
            } else {
                n = 0
            }

            val l2 = l and 38L

            if (l2 != 0L) {
                val continueEnabled = vm?.continueEnabled
                updateRegistration(1, continueEnabled)
                flag = continueEnabled?.get() ?: false

                if (l2 != 0L) {
                    l = l or (if (flag) 512L else 256L)
                }

                // continueEnabled false gives alpha 0.5 and a disabled button; true gives 1.0 and
                // an enabled one.
                f1 = if (flag) 1.0f else 0.5f
            } else {
                flag = false
            }

            // Mask 52 is 32+16+4; a null view model gives null text.
            str = if ((l and 52L) != 0L && vm != null) vm.trimmedEmail else null

            val l3 = l and 44L

            if (l3 != 0L) {
                val b5 = vm?.isEmailInvalid

                updateRegistration(3, b5)
                val b2 = b5?.get() ?: false

                if (l3 != 0L) {
                    l = l or (if (b2) 128L else 64L)
                }
                // The error text is VISIBLE (0) only while isEmailInvalid is true and INVISIBLE
                // (4) otherwise, so it keeps its layout space.
                v = if (b2) 0 else 4
            } else {
                v = 0
            }
        } else {
            f1 = 0.0f
            v = 0
            n = 0
            str = null
            flag = false
        }

        if((38L and l) != 0L) {

            if (Build.VERSION.SDK_INT >= 11) {
                nextButton.setAlpha(f1)
            }

            nextButton.setEnabled(flag)
        }

        // Per onIndexSelected, nextButton's id 2 validates, needHelpText's id 3 opens password
        // reset and footerText's id 4 opens privacy.
        if((32L and l) != 0L) {
            nextButton.setOnClickListener(mCallbackEmail)
            emailInput.setOnFocusChangeListener(mFocusListener)
            TextBindingAdapter.setTextWatcher(emailInput, null, mEmailTextListener)
            needHelpText.setOnClickListener(mCallbackPrivacy)
            footerText.setOnClickListener(mCallbackNext)
        }

        if((52L and l) != 0L) {
            TextBindingAdapter.setText(emailInput, str)
        }

        if((44L and l) != 0L) {
            errorText.setVisibility(v)
        }

        if((l and 37L) != 0L) {
            titleText.setVisibility(n)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != (0L)) {
                return true
            } else {
                return false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Setting only 32 is enough because every mask in executeBindings includes 32.
            this.mDirtyFlags = 32L
        }
        this.requestRebind()
    }

    /**
     * Ids match the updateRegistration calls: 0 hasEmailText, 1 continueEnabled, 2 the view model,
     * 3 isEmailInvalid; a true result asks for a rebind.
     */
    override fun onFieldChange(n: Int, o:Any?, n2: Int): Boolean {
        var ret = false
        when (n) {
            0 -> {
                ret = onChangeHasEmailText(o as ObservableBoolean?, n2)
            }
            1 -> {
                ret = onChangeContinueEnabled(o as ObservableBoolean?, n2)
            }
            2 -> {
                ret = onChangeVm(o as EnterEmailViewModel?, n2)
            }
            3 -> {
                ret = onChangeIsEmailInvalid(o as ObservableBoolean?, n2)
            }
        }
        return ret
    }

    /**
     * Only field id 0 counts; bit 2 is picked up by masks 38 and 63.
     */
    private fun onChangeContinueEnabled(o:ObservableBoolean?, n:Int): Boolean {
        if (n == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    /**
     * Only field id 0 counts; bit 8 is picked up by mask 44, which redraws the error text.
     */
    private fun onChangeIsEmailInvalid(o:ObservableBoolean?, n:Int): Boolean {
        if (n == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * Only field id 0 counts; bit 1 is picked up by mask 37, which redraws the title.
     */
    private fun onChangeHasEmailText(o:ObservableBoolean?, n:Int): Boolean {
        if (n == 0) {
            synchronized(this) {
                this.mDirtyFlags = (this.mDirtyFlags or 1L)
            }
            return true
        }
        return false
    }
}
