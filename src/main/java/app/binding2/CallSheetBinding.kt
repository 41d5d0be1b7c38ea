/*
 * Binds a call sheet of emergency, TTY, nurse line, account and app rows to a view model.
 * invalidateAll sets bit 2 and requests a rebind. executeBindings then reads the TTY/RTT state,
 * the NURSELINE and EMERCHAT flags and the profile country, and uses them to pick the icons, the
 * labels and the nurse line container's visibility. Six ClickAction listeners, made once in init,
 * carry ids 1 to 6, which onIndexSelected turns into a chat start, an event log, a coroutine
 * launch or a navigationTarget value.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import adapters.TextBindingAdapter
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.brilaro.CoroutineLauncher
import app.util.CoreUtils
import app.home.DefaultScreenState
import app.home.NurseLineRetryJob
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R

class CallSheetBinding(view:View) : ViewModelHolderBinding(0, view, null), IndexCallback  {

    /**
     * Starts with every bit set, but the init block's invalidateAll replaces it with 2 before any
     * rebind reads it.
     */
    var mDirtyFlags: Long = -1

    val emergencyRow: RelativeLayout
    val accountContainer: RelativeLayout
    val mTtyActiveIcon: ImageView
    val mTtyIconContainer: RelativeLayout
    val mEmergencyIcon: ImageView
    val mNurselineIconContainer: RelativeLayout
    val accountRow: RelativeLayout
    val mAccountTextView: TextView
    val appRow: RelativeLayout
    val mApplicationTextView: TextView

    val mCallbackEmergency: ClickAction
    val mCallbackNurseline: ClickAction
    val mCallbackTty: ClickAction
    val mCallbackApp: ClickAction
    val mCallbackEmail: ClickAction
    val mCallbackTtyRtt: ClickAction

    init {
        // Slot 0 of the 11 returned is the root LinearLayout and slots 1 to 10 are cast below, so
        // moving a tag in the layout means changing these indices.
        val bindings = ViewDataBinding.mapBindings(null, view, 11, null, null)
        (bindings[0] as LinearLayout).setTag(null)
        this.emergencyRow = bindings[1] as RelativeLayout
        this.emergencyRow.setTag(null)
        this.accountContainer = bindings[10] as RelativeLayout
        this.accountContainer.setTag(null)
        this.mTtyActiveIcon = bindings[2] as ImageView
        this.mTtyActiveIcon.setTag(null)
        this.mTtyIconContainer = bindings[3] as RelativeLayout
        this.mTtyIconContainer.setTag(null)
        this.mEmergencyIcon = bindings[4] as ImageView
        this.mEmergencyIcon.setTag(null)
        this.mNurselineIconContainer = bindings[5] as RelativeLayout
        this.mNurselineIconContainer.setTag(null)
        this.accountRow = bindings[6] as RelativeLayout
        this.accountRow.setTag(null)
        this.mAccountTextView = bindings[7] as TextView
        this.mAccountTextView.setTag(null)
        this.appRow = bindings[8] as RelativeLayout
        this.appRow.setTag(null)
        this.mApplicationTextView = bindings[9] as TextView
        this.mApplicationTextView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Each id matches a case in onIndexSelected; the listeners are built before invalidateAll
        // so a rebind can attach them.
        this.mCallbackApp = ClickAction(5, 0, this)
        this.mCallbackEmail = ClickAction(3, 0, this)
        this.mCallbackNurseline = ClickAction(4, 0, this)
        this.mCallbackEmergency = ClickAction(6, 0, this)
        this.mCallbackTty = ClickAction(2, 0, this)
        this.mCallbackTtyRtt = ClickAction(1, 0, this)
        this.invalidateAll()
    }

    /**
     * Each case re-reads viewModel and does nothing when it is null, and ids outside 1 to 6 are
     * ignored. Ids 1 and 2 start an emergency chat when TTY/RTT is on and otherwise navigate to
     * EMERGENCY; id 2 also logs ONSTAR_EMS on that path.
     */
    override fun onIndexSelected(i: Int) {
        val emergencyTarget = DefaultScreenState.EMERGENCY
        val appTarget = DefaultScreenState.APP

        when (i) {
            1 -> {
                val vm = this.viewModel
                if (vm != null) {
                    if (vm.isTtyRttEnabled()) {
                        vm.startEmergencyChat()
                    } else {
                        vm.navigationTarget.setValue(emergencyTarget)
                    }
                }
            }

            2 -> {
                val vm = this.viewModel
                if (vm != null) {
                    if (vm.isTtyRttEnabled()) {
                        vm.startEmergencyChat()
                    } else {
                        vm.logGuardianEvent(GuardianLogEvent.ONSTAR_EMS)
                        vm.navigationTarget.setValue(emergencyTarget)
                    }
                }
            }

            3 -> {
                val vm = this.viewModel
                if (vm != null) {
                    // The retry job is launched on the view model's scope, and NURSE_LINE is set
                    // as soon as the launch call returns.
                    CoroutineLauncher.launch(vm.scope, null, null, NurseLineRetryJob(0, vm, null), 3)
                    val nurseLineTarget = DefaultScreenState.NURSE_LINE
                    vm.navigationTarget.setValue(nurseLineTarget)
                }
            }

            4 -> {

                val vm = this.viewModel

                if (vm != null) {
                    // With TTY/RTT on, id 4 goes to APP just like id 5; otherwise it goes to
                    // ACCOUNT.
                    if (vm.isTtyRttEnabled()) {
                        vm.navigationTarget.setValue(appTarget)
                    } else {
                        vm.navigationTarget.setValue(DefaultScreenState.ACCOUNT)
                    }
                }

            }

            5 -> {
                val vm = this.viewModel
                if (vm != null) {
                    vm.navigationTarget.setValue(appTarget)
                }
            }

            6 -> {
                val vm = this.viewModel
                if (vm != null) {
                    val cancelTarget = DefaultScreenState.CANCEL
                    vm.navigationTarget.setValue(cancelTarget)
                }
            }
        }
    }

    override fun executeBindings() {
        // Take and clear the pending dirty flags.
        var dirty = synchronized(this) {
            val def = this.mDirtyFlags
            mDirtyFlags = 0L
            return@synchronized def
        }

        val vm = this.viewModel
        // Bits 1 and 2 gate the label, icon and visibility work; a full rebind sets bit 2, so it
        // always passes.
        val changed = dirty and 3L
        val ttyRttEnabled: Boolean
        val accountLabel: String?
        val applicationLabel: String?
        val ttyRttVisibility: Int
        if (changed != 0L) {
            val hasNurseLine: Boolean
            if (vm != null) {
                ttyRttEnabled = vm.isTtyRttEnabled()
                // True only when NURSELINE is on, TTY/RTT is off and the country code equals "US";
                // a "CA" profile gives false and hides the nurse line container.
                hasNurseLine = if (vm.isFeatureFlagEnabled(FeatureFlag.NURSELINE) && !vm.isTtyRttEnabled()) "US" == vm.userProfile.countryCode else false
            } else {
                ttyRttEnabled = false
                hasNurseLine = false
            }
            if (changed != 0L) {
                // 2208 is 2048+128+32 and 1104 is 1024+64+16, so only the TTY/RTT branch sets bit
                // 32, which is what lets the EMERCHAT flag be read below.
                dirty = dirty or (if (ttyRttEnabled) 2208L else 1104L)
            }
            if ((dirty and 3L) != 0L) {
                // These bits, like 8200 (8192+8) and 4100 (4096+4) below, include neither bit 1
                // nor bit 2, so they leave the later checks unchanged.
                dirty = dirty or (if (hasNurseLine) 512L else 256L)
            }
            accountLabel = this.mAccountTextView.resources.getString(if (ttyRttEnabled) R.string.callsheet_label_account_TtyRtt else R.string.callsheet_label_account_updated)
            applicationLabel = this.mApplicationTextView.resources.getString(if (ttyRttEnabled) R.string.callsheet_label_app_TtyRtt else R.string.callsheet_label_app_updated)
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden container takes no layout space.
            ttyRttVisibility = if (hasNurseLine) 0 else 8
        } else {
            accountLabel = null
            applicationLabel = null
            ttyRttEnabled = false
            ttyRttVisibility = 0
        }

        // Comparing with true treats a missing flag value as off.
        val flagEmerChat = if ((dirty and 32L) != 0L && vm != null) {
            (vm.featureFlagProvider.get(FeatureFlag.EMERCHAT) == true)
        } else {
            false
        }

        var ttyDrawable: Drawable? = null
        val emergencyDrawable: Drawable?
        val changedAgain = dirty and 3L
        if (changedAgain != 0L) {
            // showChat needs TTY/RTT on as well as EMERCHAT; with TTY/RTT off it stays false
            // whatever the flag says.
            var showChat = false
            if (ttyRttEnabled) {
                showChat = flagEmerChat
            }
            if (changedAgain != 0L) {
                dirty = dirty or (if (showChat) 8200L else 4100L)
            }
            val context = this.mTtyActiveIcon.context
            // 2131231365 is the drawable shown when the chat icon does not apply.
            ttyDrawable = if (showChat) CoreUtils.getDrawable(context, R.drawable.ic_emer_call_chat) else CoreUtils.getDrawable(context, 2131231365)
            emergencyDrawable = if (showChat) CoreUtils.getDrawable(this.mEmergencyIcon.context, R.drawable.ic_emer_call_chat)
                else CoreUtils.getDrawable(this.mEmergencyIcon.context, 2131231365)
        } else {
            emergencyDrawable = null
        }

        // Listeners are attached only on a full rebind; each passes its id to onIndexSelected, so
        // for example appRow's id 5 navigates to APP.
        if ((dirty and 2L) != 0L) {
            this.emergencyRow.setOnClickListener(this.mCallbackTtyRtt)
            this.accountContainer.setOnClickListener(this.mCallbackEmergency)
            this.mTtyIconContainer.setOnClickListener(this.mCallbackTty)
            this.mNurselineIconContainer.setOnClickListener(this.mCallbackEmail)
            this.accountRow.setOnClickListener(this.mCallbackNurseline)
            this.appRow.setOnClickListener(this.mCallbackApp)
        }

        // When bits 1 and 2 are clear this block is skipped, so the null and 0 defaults set above
        // never reach the views.
        if ((dirty and 3L) != 0L) {
            this.mTtyActiveIcon.setImageDrawable(ttyDrawable)
            this.mEmergencyIcon.setImageDrawable(emergencyDrawable)
            this.mNurselineIconContainer.setVisibility(ttyRttVisibility)
            TextBindingAdapter.setText(this.mAccountTextView, accountLabel)
            TextBindingAdapter.setText(this.mApplicationTextView, applicationLabel)
        }
    }


    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            } else {
                return false
            }
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so pending bits collapse to bit 2 alone, which still
            // drives every update in executeBindings.
            this.mDirtyFlags = 2L
        }
        this.requestRebind()
    }

    /**
     * Returning false means no observed field ever marks this binding dirty; it refreshes through
     * invalidateAll.
     */
    public override fun onFieldChange(n:Int, o:Any?, n2:Int): Boolean {
        return false
    }

}
