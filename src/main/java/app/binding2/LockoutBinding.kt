/*
 * Connects the lockout roadside form's views to a NavBarViewModel held in events. The constructor
 * maps six views and creates two click callbacks. On each rebind, executeBindings copies the view
 * model's ids and event triggers into the form. onIndexSelected turns button taps into view model
 * actions. Rebinds are driven by dirtyFlags: invalidateAll sets it, and executeBindings reads and
 * clears it under the instance lock. Both click listeners route back through onIndexSelected, with
 * index 1 or 2.
 */
package app.binding2

import androidx.databinding.DataBindingUtil

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.roadside3.NavBarViewModel
import app.roadside.RoadsideServiceType2
import app.roadside.RoadsideRequestViewModel
import androidx.databinding.ViewDataBinding
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.ui.roadside.RoadsideServiceForm
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import ui.input.BindingAdapters

/**
 * Binds the roadside lockout form to a NavBarViewModel. Bit 1 is part of every expression mask,
 * bit 2 is a full invalidation, and bits 4 and 8 record whether the sub text is shown or hidden.
 */
class LockoutBinding: RoadsideFormBinding, IndexCallback {
    /**
     * Pending change bits. Every shown access is inside synchronized(this) except the
     * constructor's first write.
     */
    var dirtyFlags: Long = 0L

    val continueListener:ClickAction
    val cancelListener:ClickAction
    /**
     * mapBindings fills a six-slot array. The tagged views land at indices 0 to 4 and the header
     * lands at 5 through viewIdMap; the private constructor then casts each slot to its view type.
     */
    constructor(view: View):this(view,ViewDataBinding.mapBindings(null, view, 6,null,viewIdMap)){
    }
    private constructor(view: View,os: Array<Any?>):super(null,view, os[3] as MaterialButton , os[0] as ScrollView , os[4] as MaterialButton , os[2] as RoadsideServiceForm , os[1] as RoadsideServiceTypeView ){
        val screenHeader = os[5] as ScreenHeader
        // invalidateAll overwrites this -1 with 2 a few lines later. With dirty 2, both the view
        // model block (2 and 3 is non-zero) and the listener block (2 and 2 is non-zero) run on
        // the first rebind.
        this.dirtyFlags = -1L
        // Index 2 reaches the navigation branch of onIndexSelected and index 1 reaches the
        // primary-event branch. The third argument makes this binding the callback.
        this.continueListener = ClickAction(2, 0, this)
        this.cancelListener = ClickAction(1, 0, this)
        this.actionButton.setTag(null)
        this.scrollView.setTag(null)
        this.secondaryButton.setTag(null)
        this.serviceForm.setTag(null)
        this.serviceTypeView.setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.invalidateAll()
    }
    /**
     * These are kept across rebinds, so the form keeps the same trigger objects. executeBindings
     * creates each one once and afterwards only points its events at the current view model.
     */
    var primaryEventTrigger:EventTrigger? = null
    var secondaryEventTrigger:EventTrigger? = null
    /**
     * Taps do nothing when events is null. Index 1 posts true to primaryEvents. Index 2 records
     * lockout as the selected service before navigating to the location step.
     */
    override fun onIndexSelected(index: Int) {
          when(index) {
            1 -> {
                    val vm: NavBarViewModel? = events
                    if (vm != null) {
                        vm.primaryEvents.postValue(java.lang.Boolean.valueOf(true))
                    }
                }
            2 -> {
                    val vm: NavBarViewModel? = events
                    if (vm != null) {
                        (vm.profile as RoadsideRequestViewModel).selectedService = RoadsideServiceType2.lockout
                        vm.navigate(R.id.action_lockout_to_roadsideLocation)
                    }
                }
        }
        }
    override fun executeBindings(){
        var dirty:Long = 0L
        // The flags are copied and cleared together under the lock. A bit set by another thread
        // after this point is therefore kept for the next rebind.
        synchronized(this){
            dirty = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val vm: NavBarViewModel? = events
        var serviceTypeText:String? = null
        var subTextGone:Boolean = false
        var primary:EventTrigger? = null
        var secondary:EventTrigger? = null
        var firstId:String? = null
        var usage:String? = null
        if(((dirty and 3L) != 0L)){
            if (vm != null) {
                primary = primaryEventTrigger
                if (primary == null) {
                    primary = EventTrigger(1)
                    primaryEventTrigger = primary
                }
                primary.events = vm
                secondary = secondaryEventTrigger
                if (secondary == null) {
                    secondary = EventTrigger(0)
                    secondaryEventTrigger = secondary
                }
                secondary.events = vm
                firstId = vm.firstId
                usage = vm.secondId
            }
            // A null firstId hides the sub text, and this includes the case where events is null.
            // A non-null firstId leaves subTextGone false and becomes the service type text.
            if (firstId == null) {
                subTextGone = true
            }
            if(((dirty and 3L) != 0L)){
                if (subTextGone) {
                    dirty = dirty or 8L
                } else {
                    dirty = dirty or 4L
                }
            }
        }
        if(((dirty and 3L) != 0L)){
            if (subTextGone) {
                // When the sub text is hidden, the service type text is set to an empty string
                // instead of a null.
                serviceTypeText = ""
            } else {
                serviceTypeText = firstId
            }
        }
        // Listeners are attached only on full invalidation (bit 2), because the ClickAction fields
        // are vals created once in the constructor.
        if(((dirty and 2L) != 0L)){
            // As a result, actionButton triggers index 1 and secondaryButton triggers index 2.
            this.actionButton.setOnClickListener(this.cancelListener)
            this.secondaryButton.setOnClickListener(this.continueListener)
        }
        if(((dirty and 3L) != 0L)){
            // With a null view model, primary and secondary stay null and are passed to the
            // adapters as null.
            BindingAdapters .setPrimaryEventTrigger(this.serviceForm, primary)
            BindingAdapters .setSecondaryEventTrigger(this.serviceForm, secondary)
            BindingAdapters .setServiceTypeText(this.serviceTypeView, serviceTypeText)
            this.serviceTypeView.setSubTextGone(subTextGone)
            this.serviceTypeView.setSummaryText(usage)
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
            // This assigns rather than ORs, so any pending bits are replaced by 2. Bit 2 on its
            // own still satisfies every mask in executeBindings.
            this.dirtyFlags = 2
        }
        this.requestRebind()
    }
    override fun onFieldChange(localFieldId: Int,obj:Any?,fieldId:Int):Boolean{
        // No observable is registered in this binding, so there is never a field to mark dirty.
        return false
    }
    companion object {
        /** The binding of a root view inflated from this binding's layout. */
        @JvmStatic
        fun bind(view: View): LockoutBinding = DataBindingUtil.bind(view)!!

        val viewIdMap: SparseIntArray
        init {
            // Only the header is looked up by id. mapBindings fills the other five slots from the
            // views' binding tags.
            viewIdMap = SparseIntArray().apply {
                put(R.id.header, 5)
            }
        }
    }
}
