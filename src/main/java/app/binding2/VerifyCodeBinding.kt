/*
 * Binds the verify-mobile screen, with its phone and code inputs and its send, resend and verify
 * buttons, to PhoneNumberInputViewModel. Seven view-model observables are registered in slots 0 to
 * 6. A change in any of them reaches onFieldChange(), which sets one dirty bit. executeBindings()
 * then re-reads only the observables whose masks contain a set bit and writes the derived text,
 * visibility, alpha and enabled state to the views. Taps and focus changes come back through
 * onIndexSelected() and onItemFocusChanged(), keyed by the ids given to the callback objects in
 * init, and become view-model actions and analytics calls.
 */
package app.binding2

import adapters.TextBindingAdapter

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R

import app.binding.callback.IndexCallback
import app.binding.callback.ClickAction
import app.binding.callback.FocusCallback
import app.binding.callback.FocusChangeListener
import app.input.EditTextBindings
import app.phone.PhoneInputHandler
import app.phone.PhoneNumberInputViewModel
import app.review.BaseViewModel
import app.review.BooleanLiveData
import ui.input.BindingAdapters

/**
 * Implementing IndexCallback and FocusCallback lets the ClickAction and FocusChangeListener
 * objects built in init call back into this binding.
 */
class VerifyCodeBinding private constructor(view: View, bindings: Array<Any?>) : FormBinding(
    null,
    view,
    bindings[7] as Button?,
    bindings[4] as ImageButton?,
    bindings[0] as ConstraintLayout?,
    bindings[6] as EditText?,
    bindings[3] as EditText?,
    bindings[9] as Group?,
    bindings[5] as TextView?,
    bindings[2] as TextView?,
    bindings[1] as TextView?,
    bindings[8] as TextView?
), IndexCallback, FocusCallback {
    /**
     * Created on the first rebind that has a view model and then reused; later rebinds only
     * replace its viewModel.
     */
    @JvmField
    var mTextWatcher: VerifyMobileTextWatcher? = null
    /**
     * Attached to mobileNumberInput through TextBindingAdapter.setTextWatcher; mCodeFocusCallback,
     * with id 1, goes to codeText.
     */
    @JvmField
    val mTextFocusCallback = TextBindingCallback(this, 0)
    @JvmField
    val mCodeFocusCallback = TextBindingCallback(this, 1)
    /**
     * The start value is replaced by 0x100 when init calls invalidateAll(). Bits: 0x1 mobileNumber, 0x2
     * isNumberLabelVisible, 0x4 verificationCode, 0x8 isCodeSent, 0x10 codeErrorVisible, 0x20
     * isVerifyEnabled, 0x40 isSendEnabled, 0x100 full rebind. 0x80 is in every read mask, so
     * setting it re-reads every field.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mSendCodeCallback: ClickAction
    @JvmField
    val mResendCodeCallback: ClickAction
    @JvmField
    val mCodeFocusListener: FocusChangeListener
    @JvmField
    val mNumberFocusListener: FocusChangeListener
    @JvmField
    val mVerifyCallback: ClickAction

    /**
     * Asks for 19 slots. Slots 0 to 9 hold the bound views passed to FormBinding, and slots 10 to
     * 18 hold the id-only views from sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 19, null, sViewsWithIds))

    init {
        // Views that only carry an id in the layout; they are looked up but not bound.
        val barrierViewBoxEnding = bindings[15] as Barrier?
        val guidelineEnd = bindings[11] as Guideline?
        val guidelineStart = bindings[10] as Guideline?
        val screenHeader = bindings[12] as ScreenHeader?
        val codeCaption = bindings[17] as TextView?
        val numberLegal = bindings[18] as TextView?
        val viewBelowCode = bindings[14] as View?
        val viewBelowNumber = bindings[13] as View?
        val roundedContainer = bindings[16] as View?
        verifyButton.tag = null
        sendCodeButton.tag = null
        rootLayout.tag = null
        // The two text inputs are tagged "heapIgnore", while every other bound view has its tag
        // cleared.
        codeInput.tag = "heapIgnore"
        mobileNumberInput.tag = "heapIgnore"
        codeGroup.tag = null
        resendCodeText.tag = null
        codeText.tag = null
        numberLabel.tag = null
        statusText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Click ids are 2 for send, 3 for resend and 5 for verify. Focus ids are 4 for codeInput
        // and 1 for mobileNumberInput. These are the values the two callback methods switch on.
        mSendCodeCallback = ClickAction(2, 0, this)
        mResendCodeCallback = ClickAction(3, 0, this)
        mCodeFocusListener = FocusChangeListener(this, 4)
        mNumberFocusListener = FocusChangeListener(this, 1)
        mVerifyCallback = ClickAction(5, 0, this)
        // Called last: it marks 0x100, under which executeBindings() attaches the listeners built above, so they
        // must already exist.
        invalidateAll()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Flags are copied and zeroed under the lock, so a change flagged during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: PhoneNumberInputViewModel? = this.viewModel
        var mobileNumberValue: String?
        var codeValue: String?
        var resendVisibility: Int
        var groupVisibility: Int
        var inputHandler: PhoneInputHandler?
        var textWatcher: VerifyMobileTextWatcher?
        var verifyAlpha: Float
        var sendEnabled: Boolean
        var codeFlag: Boolean
        var verifyEnabled: Boolean
        var sendVisibility: Int
        var sendAlpha: Float
        var labelVisibility: Int
        // 0x1ff covers every bit any branch reads. Each write block below tests the same mask as
        // its matching read, so the default values set here and in the else branches never reach a
        // view.
        if ((0x1ffL and dirtyFlags) != 0L) {
            if ((dirtyFlags and 0x181L) != 0L) {
                val mobileNumber: ObservableField<*>? = viewModel?.phoneNumber
                // Slot 0 is phoneNumber; onFieldChange(0, ...) turns its changes into bit 0x1.
                updateRegistration(0, mobileNumber)
                mobileNumberValue = mobileNumber?.get() as String?
            } else {
                mobileNumberValue = null
            }
            val labelFlags = dirtyFlags and 0x182L
            if (labelFlags != 0L) {
                val numberLabelVisible: ObservableBoolean? = viewModel?.isNumberLabelVisible
                updateRegistration(1, numberLabelVisible)
                val visible = numberLabelVisible?.get() ?: false
                if (labelFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (visible) 262144L else 131072L
                }
                // Example: true gives 0 (VISIBLE). False or a missing field gives 4 (INVISIBLE),
                // so the label keeps its space in the layout.
                labelVisibility = if (!visible) 4 else 0
            } else {
                labelVisibility = 0
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val verificationCode: LiveData<*>? = viewModel?.countryCodeLabel
                // codeText shows the countryCodeLabel LiveData, registered in slot 2, whose
                // changes set bit 0x4.
                updateLiveDataRegistration(2, verificationCode)
                codeValue = verificationCode?.value as String?
            } else {
                codeValue = null
            }
            val codeSentFlags = dirtyFlags and 0x188L
            if (codeSentFlags != 0L) {
                val codeSent: ObservableBoolean? = viewModel?.isCodeSent
                updateRegistration(3, codeSent)
                // A missing isCodeSent counts as not sent.
                val sent = codeSent?.get() ?: false
                if (codeSentFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (sent) 1069056L else 534528L
                }
                // Example: when sent, the send button is GONE (8), the code group is VISIBLE (0)
                // and the resend text is VISIBLE (0). When not sent, the send button is VISIBLE,
                // the group is GONE and the resend text is INVISIBLE (4).
                resendVisibility = if (sent) 0 else 4
                groupVisibility = 8
                sendVisibility = if (sent) 8 else 0
                if (sent) {
                    groupVisibility = 0
                }
            } else {
                resendVisibility = 0
                groupVisibility = 0
                sendVisibility = 0
            }
            if ((dirtyFlags and 0x190L) != 0L) {
                val codeErrorVisible: LiveData<*>? = viewModel?.codeErrorVisible
                updateLiveDataRegistration(4, codeErrorVisible)
                // safeUnbox() gives false for a null Boolean, so a null or false value yields
                // codeFlag true and only true yields false.
                codeFlag = !ViewDataBinding.safeUnbox(codeErrorVisible?.value as Boolean?)
            } else {
                codeFlag = false
            }
            // Runs only on a full rebind or when 0x80 is set. A new PhoneInputHandler is built
            // each time from the view model's current region, but the text watcher is kept.
            if ((dirtyFlags and 0x180L) != 0L && viewModel != null) {
                val region = viewModel.currentRegion()
                inputHandler = PhoneInputHandler(viewModel, region)
                textWatcher = mTextWatcher
                if (textWatcher == null) {
                    textWatcher = VerifyMobileTextWatcher()
                    mTextWatcher = textWatcher
                }
                // The watcher already attached to codeInput is pointed at the current view model
                // instead of being replaced.
                textWatcher.viewModel = viewModel
            } else {
                textWatcher = null
                inputHandler = null
            }
            val verifyFlags = dirtyFlags and 0x1a0L
            if (verifyFlags != 0L) {
                val verifyEnabledField: ObservableBoolean? = viewModel?.isNextEnabled
                updateRegistration(5, verifyEnabledField)
                verifyEnabled = verifyEnabledField?.get() ?: false
                if (verifyFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (verifyEnabled) 1024L else 512L
                }
                // A disabled button is drawn at half opacity; 1.0 means enabled.
                verifyAlpha = if (verifyEnabled) 1.0f else 0.5f
            } else {
                verifyAlpha = 0.0f
                verifyEnabled = false
            }
            val sendFlags = dirtyFlags and 0x1c0L
            if (sendFlags != 0L) {
                val sendEnabledField: ObservableBoolean? = viewModel?.isSendEnabled
                updateRegistration(6, sendEnabledField)
                sendEnabled = sendEnabledField?.get() ?: false
                if (sendFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (sendEnabled) 65536L else 32768L
                }
                // The same alpha and enabled state are later applied to both sendCodeButton and
                // resendCodeText.
                sendAlpha = if (sendEnabled) 1.0f else 0.5f
            } else {
                sendAlpha = 0.0f
                sendEnabled = false
            }
        } else {
            sendAlpha = 0.0f
            verifyAlpha = 0.0f
            sendVisibility = 0
            sendEnabled = false
            mobileNumberValue = null
            verifyEnabled = false
            textWatcher = null
            labelVisibility = 0
            codeValue = null
            resendVisibility = 0
            inputHandler = null
            groupVisibility = 0
            codeFlag = false
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
            // Alpha is applied only on API level 11 and above, but isEnabled is always set.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                verifyButton.alpha = verifyAlpha
            }
            verifyButton.isEnabled = verifyEnabled
        }
        // Only on a full rebind, since these listener objects are created once in init and never
        // change.
        if ((0x100L and dirtyFlags) != 0L) {
            verifyButton.setOnClickListener(mVerifyCallback)
            sendCodeButton.setOnClickListener(mSendCodeCallback)
            codeInput.setOnFocusChangeListener(mCodeFocusListener)
            mobileNumberInput.setOnFocusChangeListener(mNumberFocusListener)
            // mobileNumberInput gets the id-0 callback with no watcher here; its watcher slot is
            // filled by bindPhoneInput() further down.
            TextBindingAdapter.setTextWatcher(mobileNumberInput, null, mTextFocusCallback)
            resendCodeText.setOnClickListener(mResendCodeCallback)
            TextBindingAdapter.setTextWatcher(codeText, null, mCodeFocusCallback)
        }
        if ((0x1c0L and dirtyFlags) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                sendCodeButton.alpha = sendAlpha
                resendCodeText.alpha = sendAlpha
            }
            sendCodeButton.isEnabled = sendEnabled
            resendCodeText.isEnabled = sendEnabled
        }
        // Visibility is driven by isCodeSent, and its values are traced where they are computed.
        if ((0x188L and dirtyFlags) != 0L) {
            sendCodeButton.visibility = sendVisibility
            codeGroup.visibility = groupVisibility
            resendCodeText.visibility = resendVisibility
        }
        if ((0x180L and dirtyFlags) != 0L) {
            // The VerifyMobileTextWatcher goes on codeInput and the PhoneInputHandler on
            // mobileNumberInput. Without a view model both receive null.
            TextBindingAdapter.setTextWatcher(codeInput, textWatcher, null)
            EditTextBindings.bindPhoneInput(mobileNumberInput, inputHandler)
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            TextBindingAdapter.setText(mobileNumberInput, mobileNumberValue)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextBindingAdapter.setText(codeText, codeValue)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            numberLabel.visibility = labelVisibility
        }
        if ((dirtyFlags and 0x190L) != 0L) {
            // Highlighted is the inverse of codeErrorVisible, as computed above.
            BindingAdapters.setHighlighted(statusText, codeFlag)
        }
    }

    /**
     * Returns true while any dirty bit is set.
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
     * Setting only 0x100 is enough for a full refresh, since every mask in executeBindings() contains it.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * position is the registration slot used in executeBindings(): 0 phoneNumber, 1
     * isNumberLabelVisible, 2 countryCodeLabel, 3 isCodeSent, 4 codeErrorVisible, 5 isNextEnabled
     * and 6 isSendEnabled. The handler for slot n sets bit 1 shl n. Any other slot returns false.
     */
    public override fun onFieldChange(position: Int, event: Any?, body: Int): Boolean {
        when (position) {
            0 -> return onChangeInputViewModelVerifyCode(event as ObservableField<*>?, body)
            1 -> return onChangeInputViewModelMobileNumber(event as ObservableBoolean?, body)
            2 -> return onChangeVerifyEventObservableField0(event as MutableLiveData<*>?, body)
            3 -> return onChangeObservableField0(event as ObservableBoolean?, body)
            4 -> return onChangeInputViewModelSendCodeAnalyticsMobileFocus(event as BooleanLiveData?, body)
            5 -> return onChangeVerificationViewModelMobileNumberValid(event as ObservableBoolean?, body)
            6 -> return onChangeVerificationViewModelEnableResendCode(event as ObservableBoolean?, body)
            else -> return false
        }
    }

    /**
     * Each handler marks its bit and returns true only for property id 0. For any other id it
     * returns false and leaves the flags untouched.
     */
    private fun onChangeInputViewModelVerifyCode(observableField: ObservableField<*>?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    /**
     * Slot 1, isNumberLabelVisible, sets bit 0x2.
     */
    private fun onChangeInputViewModelMobileNumber(observableField: ObservableBoolean?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Slot 2, countryCodeLabel, sets bit 0x4.
     */
    private fun onChangeVerifyEventObservableField0(observableField: MutableLiveData<*>?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    /**
     * Slot 3, isCodeSent, sets bit 0x8.
     */
    private fun onChangeObservableField0(observableField: ObservableBoolean?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    /**
     * Slot 4, codeErrorVisible, sets bit 0x10.
     */
    private fun onChangeInputViewModelSendCodeAnalyticsMobileFocus(observableField: BooleanLiveData?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    /**
     * Slot 5, isNextEnabled, sets bit 0x20.
     */
    private fun onChangeVerificationViewModelMobileNumberValid(observableField: ObservableBoolean?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    /**
     * Slot 6, isSendEnabled, sets bit 0x40.
     */
    private fun onChangeVerificationViewModelEnableResendCode(observableField: ObservableBoolean?, position: Int): Boolean {
        if (position != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }

    /**
     * Taps with no view model do nothing, and so do ids other than 2, 3 and 5.
     */
    override fun onIndexSelected(view: Int) {
        if (view == 2) {
            val viewModel: PhoneNumberInputViewModel? = this.viewModel
            if (viewModel != null) {
                viewModel.logAdobeAction(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_SEND_ACTION_ADOBE)
                // Send and resend differ only in the analytics event; both then call
                // validatePhoneNumber().
                viewModel.validatePhoneNumber()
            }
        } else if (view == 3) {
            val viewModel2: PhoneNumberInputViewModel? = viewModel
            if (viewModel2 != null) {
                viewModel2.logAdobeAction(GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_RESEND_ACTION_ADOBE)
                viewModel2.validatePhoneNumber()
            }
        } else {
            if (view == 5) {
                val viewModel3: PhoneNumberInputViewModel? = viewModel
                if (viewModel3 != null) {
                    // The verify button never logs an event from here; it only calls
                    // onNextClicked().
                    viewModel3.onNextClicked()
                }
            }
        }
    }

    /**
     * Only gaining focus is reported, so focused is always true in the call, and losing focus does
     * nothing. Id 1 is the mobile-number input and id 4 is the code input.
     */
    override fun onItemFocusChanged(index: Int, focused: Boolean) {
        if (index == 1) {
            val viewModel: BaseViewModel? = this.viewModel
            if (viewModel != null && focused) {
                viewModel.updateAdobeInputTextFocusStatus(
                    GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_ENTER_MOBILE_ACTION_ADOBE,
                    focused
                )
            }
        } else {
            if (index == 4) {
                val viewModel2: BaseViewModel? = viewModel
                if (viewModel2 != null && focused) {
                    viewModel2.updateAdobeInputTextFocusStatus(
                        GuardianAdobeEvents.OG_VERIFY_MOBILE_TAP_VERIFICATION_ACTION_ADOBE,
                        focused
                    )
                }
            }
        }
    }

    /**
     * Ids of views with no binding expression, placed in slots 10 to 18 after the bound views.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideline_start, 10)
            sViewsWithIds.put(R.id.guideline_end, 11)
            sViewsWithIds.put(R.id.saved_locations_screen_header, 12)
            sViewsWithIds.put(R.id.view_below_number, 13)
            sViewsWithIds.put(R.id.view_below_code, 14)
            sViewsWithIds.put(R.id.barrier_view_box_ending, 15)
            sViewsWithIds.put(R.id.view_rounded_container, 16)
            sViewsWithIds.put(R.id.text_code_caption, 17)
            sViewsWithIds.put(R.id.text_number_legal, 18)
        }
    }
}
