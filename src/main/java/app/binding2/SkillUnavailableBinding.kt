/*
 * Binds a panel with an OK button to a HomeViewModel, so that a tap on the button logs one
 * analytics event. The constructor maps four views and sets dirtyFlags through invalidateAll.
 * executeBindings attaches okListener when bit 2 is pending. No observables are registered, so
 * nothing but invalidateAll ever makes a rebind do work.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.home.HomeViewModel

/**
 * Binds a single OK button to a HomeViewModel. Bit 2 is the only flag used.
 */
class SkillUnavailableBinding: ActionButtonBinding, IndexCallback {
    var dirtyFlags: Long = 0L

    val okListener:ClickAction
    /**
     * Slot 0 is the root and slot 1 is the tagged button. Slots 2 and 3 are the two texts found
     * through viewIdMap.
     */
    constructor(view: View):this(view,ViewDataBinding.mapBindings(null, view, 4,null,viewIdMap)){
    }
    private constructor(view: View,os: Array<Any?>):super(null,view, os[1] as MaterialButton ){
        val descriptionText = os[3] as TextView
        val headerText = os[2] as TextView
        // invalidateAll replaces this with 2 right away, so the first rebind attaches the
        // listener.
        this.dirtyFlags = -1L
        this.okListener = ClickAction(1, 0, this)
        this.actionButton.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.invalidateAll()
    }
    /**
     * The index is ignored, so any callback logs the tap event. Nothing happens when viewModel is
     * null.
     */
    override fun onIndexSelected(index: Int) {
        val vm: HomeViewModel? = viewModel
        if (vm != null) {
            vm.logAdobeAction(GuardianAdobeEvents.OG_CURRENTLY_UNAVAILABLE_TAP_OK_ACTION_ADOBE)
        }
    }
    override fun executeBindings(){
        var dirty:Long = 0L
        synchronized(this){
            dirty = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // Bit 2 is the only bit this class sets, and it comes from invalidateAll alone.
        if(((dirty and 2L) != 0L)){
            this.actionButton.setOnClickListener(this.okListener)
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
            this.dirtyFlags = 2
        }
        this.requestRebind()
    }
    /**
     * This returns false for every field, since nothing is registered.
     */
    override fun onFieldChange(localFieldId: Int,obj:Any?,fieldId:Int):Boolean{
        return false
    }
    companion object {
        val viewIdMap: SparseIntArray
        init {
            viewIdMap = SparseIntArray().apply {
                put(R.id.text_skill_unavailable_header, 2)
                put(R.id.text_skill_unavailable_description, 3)
            }
        }
    }
}
