/*
 * Binds a terms screen whose content group is shown only while the view model's isUpdating flag is
 * false. executeBindings observes isUpdating as local field 0, so a change sets bit 1 and rebinds
 * the group's visibility. A full rebind (bit 4) also attaches accept and decline listeners, whose
 * ids 2 and 1 reach onIndexSelected.
 */
package app.binding2

import androidx.databinding.DataBindingUtil

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.brilaro.CoroutineLauncher
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import legal.AcceptTermsAction
import ui.input.BindingAdapters

/**
 * Slot 0 is the root ConstraintLayout, slots 1 to 3 are the tagged group and buttons, and slots 4
 * to 9 are the id-only views, with slot 8 the WebView.
 */
class TermsBinding private constructor(view:View, bindings:kotlin.Array<Any?>) :
    WebContentBinding(null, view, bindings[3] as MaterialButton, bindings[2] as MaterialButton, bindings[1] as Group, bindings[8] as WebView), IndexCallback {

    val mCallbackAccept: ClickAction
    var mDirtyFlags: Long = 0L
    val mCallbackDecline: ClickAction

    public constructor(view:View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds))

    companion object {
        /** The binding of a root view inflated from this binding's layout. */
        @JvmStatic
        fun bind(view: View): TermsBinding = DataBindingUtil.bind(view)!!

        val sViewsWithIds: SparseIntArray?
        init {
            sViewsWithIds = SparseIntArray().also {
                it.put(R.id.guideline_terms_start, 4)
                it.put(R.id.guideline_terms_end, 5)
                it.put(R.id.text_terms_header, 6)
                it.put(R.id.view_terms_header_separator, 7)
                it.put(R.id.web_show_terms, 8)
                it.put(R.id.view_btn_spacing, 9)
            }
        }
    }

    init {
        // -1 is replaced by 4 in invalidateAll below, after both callbacks exist.
        this.mDirtyFlags = -1L
        this.contentGroup.setTag(null as Any?)
        this.primaryButton.setTag(null as Any?)
        this.secondaryButton.setTag(null as Any?)
        (bindings[0] as ConstraintLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.mCallbackAccept = ClickAction(2, 0, this)
        this.mCallbackDecline = ClickAction(1, 0, this)
        this.invalidateAll()
    }


    /**
     * Id 1 (decline) moves on through navigateNext, and id 2 (accept) launches
     * AcceptTermsAction. Both log afterwards and do nothing without a view model.
     */
    public override fun onIndexSelected(indx: Int) {
        var vm = this.viewModel
        // Any id other than 1 and 2 is ignored; id 2 calls AcceptTermsAction directly.
        if (indx != 1) {
            if (indx == 2 && vm != null) {
                AcceptTermsAction(vm, 0).invoke()
            }
        } else {
            vm = this.viewModel
            if (vm != null) {
                vm.navigateNext()
                vm.logAdobeAction(GuardianAdobeEvents.OG_USER_TERMS_TAP_DECLINE_ACTION_ADOBE)
            }
        }

    }

    override fun executeBindings() {
        // Take and clear the pending dirty flags.
        val l = synchronized(this) {
            val ret = this.mDirtyFlags
            this.mDirtyFlags = 0L
            return@synchronized ret
        }
        val vm = this.viewModel
        var z1 = false

        // Mask 7 covers bit 1 (isUpdating), bit 2 and bit 4 (full rebind). For example, isUpdating
        // true gives z1 false and hides the group, while a null view model or flag leaves z1 true
        // and shows it.
        if ((7L and l) != 0L) {
            val isUpdating = vm?.isUpdating
            updateRegistration(0, isUpdating)
            if (isUpdating != null) {
                z1 = isUpdating.get()
            }
            z1 = !z1
        }
        // primaryButton carries id 2 (accept) and secondaryButton id 1 (decline).
        if ((l and 4L) != 0L) {
            this.primaryButton.setOnClickListener(this.mCallbackAccept)
            this.secondaryButton.setOnClickListener(this.mCallbackDecline)
        }

        if ((l and 7L) != 0L) {
            BindingAdapters.setVisible(this.contentGroup, z1)
        }

    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != (0L)) {
                return true
            } else {
                return false
            }
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Bit 4 falls inside both masks, so a full rebind sets the listeners and the
            // visibility.
            this.mDirtyFlags = (4L)
        }
        this.requestRebind()
    }

    override fun onFieldChange(bindingID:Int, o:Any?, fieldId:Int): Boolean {
        return when (bindingID) {
            0 ->
                onChangeVmIsUpdating(o as ObservableBoolean?, fieldId)
            else ->
                false
        }
    }

    /**
     * Only field id 0 sets bit 1; the true result asks for a rebind.
     */
    private fun onChangeVmIsUpdating(o:ObservableBoolean?, n:Int): Boolean {
        if(n == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
                return true
            }
        }
        return false
    }
}
