/*
 * Binds the privacy statement panel to a PrivacyViewModel. Accept and decline taps call back into
 * onIndexSelected, and the button group's enabled flag follows the view model's progressVisible
 * observable. executeBindings registers that observable as local field 0, and onFieldChange sets
 * bit 1 when it changes. The next rebind then recomputes the flag. invalidateAll sets bit 4, which
 * also triggers the one-time listener wiring.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.brilaro.CoroutineLauncher
import app.util2.checkPrivacyCoroutine
import kotlinx.coroutines.launch
import app.util2.PrivacyViewModel
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import ui.input.BindingAdapters

class PrivacyBinding: WebPanelBinding, IndexCallback {
    /**
     * Bit 1 means progressVisible changed and bit 4 means full invalidation. Every access is under
     * synchronized(this) except the constructor's first write.
     */
    var dirtyFlags: Long = 0L

    val acceptListener:ClickAction
    val declineListener:ClickAction
    /**
     * The array has ten slots: 0 to 3 are tagged views and 4 to 9 come from viewIdMap. Only slots
     * 1, 2, 3 and 8 are passed to the superclass.
     */
    constructor(view: View):this(view,ViewDataBinding.mapBindings(null, view, 10,null,viewIdMap)){
    }
    private constructor(view: View,os: Array<Any?>):super(null,view, os[3] as MaterialButton , os[2] as MaterialButton , os[1] as Group , os[8] as WebView ){
        val privacyEnd = os[5] as Guideline
        val privacyStart = os[4] as Guideline
        val headerText = os[6] as TextView
        val headerSeparator = os[7] as View
        val spacingView = os[9] as View
        // invalidateAll replaces this with 4 right away. The first rebind therefore wires the
        // listeners and evaluates the group flag.
        this.dirtyFlags = -1L
        this.acceptListener = ClickAction(2, 0, this)
        this.declineListener = ClickAction(1, 0, this)
        this.positiveButton.setTag(null)
        this.negativeButton.setTag(null)
        this.buttonGroup.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.invalidateAll()
    }
    /**
     * Both branches do nothing when viewModel is null. Decline (index 1) navigates away before
     * logging its event.
     */
    override fun onIndexSelected(index: Int) {
          when(index) {
            1 -> {
                    val vm:PrivacyViewModel? = viewModel
                    if (vm != null) {
                        vm.navigateFromPrivacy()
                        vm.logAdobeAction(GuardianAdobeEvents.OG_PRIVACY_STATEMENT_TAP_DECLINE_ACTION_ADOBE)
                    }
                }
            2 -> {
                    val vm:PrivacyViewModel? = viewModel
                    if (vm != null) {
                        // Acceptance runs checkPrivacyCoroutine in the view model's scope. The
                        // analytics event is logged right after the launch, without waiting for
                        // the coroutine.
                        vm.scope.launch { vm.checkPrivacyCoroutine() }
                        vm.logAdobeAction(GuardianAdobeEvents.OG_PRIVACY_STATEMENT_TAP_ACCEPT_ACTION_ADOBE)
                    }
                }
        }
        }
    override fun executeBindings(){
        var dirty:Long = 0L
        synchronized(this){
            dirty = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val vm:PrivacyViewModel? = viewModel
        var groupEnabled:Boolean = false
        // Mask 7 takes in the observable bit 1 and the full-invalidation bit 4, so either one
        // recomputes the group flag.
        if(((dirty and 7L) != 0L)){
            var progressVisible:ObservableBoolean? = null
            if (vm != null) {
                progressVisible = vm.progressVisible
            }
            // This links the observable to local field 0, so its changes reach onFieldChange. A
            // null value is passed through when there is no view model.
            this.updateRegistration(0, progressVisible)
            if (progressVisible != null) {
                // A null observable leaves false here, so after negation the group is enabled. For
                // example, progressVisible true gives groupEnabled false.
                groupEnabled = progressVisible.get()
            }
            // The button group is shown while no progress is visible
            groupEnabled = !groupEnabled
        }
        // Click listeners are set only on full invalidation, because the listeners are vals.
        if(((dirty and 4L) != 0L)){
            this.positiveButton.setOnClickListener(this.acceptListener)
            this.negativeButton.setOnClickListener(this.declineListener)
        }
        if(((dirty and 7L) != 0L)){
            BindingAdapters .setEnabledFlag(this.buttonGroup, groupEnabled)
        }
    }
    override fun hasPendingBindings():Boolean{
        synchronized(this){
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    override fun invalidateAll(){
        synchronized(this){
            this.dirtyFlags = 4
        }
        this.requestRebind()
    }
    override fun onFieldChange(localFieldId: Int,obj:Any?,fieldId:Int):Boolean{
        // Only field 0, the progressVisible registration with fieldId 0, sets bit 1 and returns
        // true. Any other combination returns false and marks nothing.
        when(localFieldId) {
            0 -> {
                    val obj:ObservableBoolean? = obj as ObservableBoolean?
                    if((fieldId == 0)){
                        synchronized(this){
                            this.dirtyFlags = this.dirtyFlags or 1L
                        }
                        return true
                    }
                }
        }
        return false
    }
    companion object {
        val viewIdMap: SparseIntArray
        init {
            // These indices match the casts in the private constructor; for example, the WebView
            // is at slot 8.
            viewIdMap = SparseIntArray().apply {
                put(R.id.guideline_privacy_start, 4)
                put(R.id.guideline_privacy_end, 5)
                put(R.id.text_privacy_header, 6)
                put(R.id.view_privacy_header_separator, 7)
                put(R.id.web_show_privacy, 8)
                put(R.id.view_btn_spacing, 9)
            }
        }
    }
}
