/*
 * Binds a TTY/RTT settings screen whose switch mirrors the view model's logoutResult LiveData.
 * executeBindings observes that LiveData as local field 0, so a change sets bit 1 and re-checks
 * the switch. A full rebind (bit 4) also attaches the one click listener, whose id 1 reaches
 * onIndexSelected to flip the setting.
 */
package app.binding2

import ui.input.BindingAdapters

import android.util.SparseIntArray
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.accessibility.TtyRttViewModel
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R

/**
 * Slot 0 is the root layout, 1 the switch, 4 the header, and 6 and 7 the texts; slots 2 to 7 come
 * from sViewsWithIds.
 */
class TtyRttSettingsBinding private constructor(view:View, bindings:kotlin.Array<Any?>) :
    SettingsHeaderBinding(null, view, bindings[0] as ConstraintLayout, bindings[4] as ScreenHeader, bindings[1] as Switch, bindings[6] as TextView, bindings[7] as TextView), IndexCallback {

    val mCallback: ClickAction
    var mDirtyFlags: Long = 0L

    public constructor(view:View) : this(view, ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds))

    companion object {
        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray().also {
                it.put(R.id.accessibility_guideline_start, 2)
                it.put(R.id.accessibility_guideline_end, 3)
                it.put(R.id.settings_screen_header, 4)
                it.put(R.id.layout_tty_toggle, 5)
                it.put(R.id.textRttTtyEmerChat, 6)
                it.put(R.id.text_tty_disclaimer, 7)
            }
        }
    }

    init {
        this.mDirtyFlags = -1L
        this.rootLayout.setTag(null as Any?)
        this.toggleSwitch.setTag(null as Any?)
        view.setTag(R.id.dataBinding, this)
        this.mCallback = ClickAction(1, 0, this)
        this.invalidateAll()
    }

    /**
     * The id is not checked, so any id toggles. With EMERCHAT on, the new value is the inverse of
     * accessibilityUtil's current state: it is written to logoutResult and saved under
     * "is_tty_rtt_enabled", and the dialog state is cleared, so for example enabled becomes false.
     * Otherwise the inverse of logoutResult goes to toggleState only, which needs logoutResult to
     * hold a value because of the !!.
     */
    override fun onIndexSelected(index: Int) {
        val z1: Boolean
        var vm : TtyRttViewModel? = this.viewModel
        if (vm != null) {
            if (vm.isFeatureFlagEnabled(FeatureFlag.EMERCHAT)) {
                z1 = !vm.accessibilityUtil.isTtyRttEnabled()

                vm.logoutResult.value = z1
                vm.accessibilityUtil.preferences.writeBoolean("is_tty_rtt_enabled", z1)
                vm.dialogState.value = false
            } else {
                z1 = !vm.logoutResult.value!!
                vm.toggleState.value = z1
            }
        }
    }

    override fun executeBindings() {
        // Take and clear the pending dirty flags.
        val l = synchronized(this) {
            val ret = this.mDirtyFlags
            this.mDirtyFlags = 0
            return@synchronized ret
        }

        val vm = this.viewModel
        var z1 = false
        if ((l and 7L) != 0L) {
            val liveData = vm?.logoutResult
            updateLiveDataRegistration(0, liveData)
            // safeUnbox maps a null value or a null view model to false, leaving the switch
            // unchecked.
            z1 = ViewDataBinding.safeUnbox(liveData?.value)
        }
        if((7L and l) != 0L) {
            BindingAdapters.setChecked(toggleSwitch, z1)
        }
        if((l and 4L) != 0L) {
            // Attached only on a full rebind, since only invalidateAll sets bit 4.
            toggleSwitch.setOnClickListener(this.mCallback)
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
            this.mDirtyFlags = 4L
        }
        this.requestRebind()
    }

    override fun onFieldChange(bindingID:Int, o:Any?, fieldId:Int): Boolean {
        return when (bindingID) {
            0 ->
                onChangeVm(o as MutableLiveData<Boolean>?, fieldId)
            else ->
                false
        }
    }

    /**
     * Only field id 0 sets bit 1; the true result asks for a rebind.
     */
    private fun onChangeVm(liveData :MutableLiveData<Boolean>?, fieldId:Int): Boolean {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = (this.mDirtyFlags or (1L))
            }
            return true
        } else {
            return false
        }
    }

}
