/*
 * Wires the offer selection screen's button. A tap stores the view model's selected offer into the
 * saved eligibility, when one exists, and then passes the offer to onOfferSelected. The dirty bits
 * only control when executeBindings installs the click listener, which happens once per full
 * rebind.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R

class SelectOfferBindingImpl : SelectOfferBinding, IndexCallback {

    /**
     * Starts as -1 until the constructor's invalidateAll sets 0x2, the only bit executeBindings
     * reads.
     */
    var dirtyFlags: Long = -1L

    val selectOfferListener: ClickAction

    /**
     * Views with ids but no bindings, mapped to slots 2 to 6; slot 6 is the RecyclerView passed to
     * the superclass.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.header_select_offer, 2)
            sViewsWithIds.put(R.id.guideline_start, 3)
            sViewsWithIds.put(R.id.guideline_end, 4)
            sViewsWithIds.put(R.id.text_select_offer_secondary, 5)
            sViewsWithIds.put(R.id.recycler_select_offer, 6)
        }
    }

    /**
     * The 7-slot array must have a MaterialButton in slot 1 and a ConstraintLayout in slot 0 for
     * the casts below.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : super(
        root,
        bindings[6] as RecyclerView,
        bindings[1] as MaterialButton,
        null
    )
    {
        this.selectOfferButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Source id 1 with this binding as its IndexCallback; assigned before invalidateAll so the
        // first rebind can install it.
        this.selectOfferListener = ClickAction(1, 0, this)
        invalidateAll()
    }

    /**
     * Does nothing when no view model is bound.
     */
    override fun onIndexSelected(sourceId: Int)
    {
        val model = this.viewModel
        if (model != null)
        {
            try
            {
                val userDataManager = model.userDataManager
                // A null selected offer throws here, before anything is saved or onOfferSelected
                // is called.
                val offer = model.selectedOffer!!
                val eligibility = userDataManager.eligibility
                // With no stored eligibility, nothing is saved, but onOfferSelected is still
                // called.
                if (eligibility != null)
                {
                    eligibility.selectedOffer = offer
                    userDataManager.saveEligibility(eligibility)
                }
                // Any NullPointerException thrown in this try block ends in the catch below with
                // no further action.
                model.onOfferSelected(model.selectedOffer)
            } catch (e: NullPointerException)
            {
                // Without a selected offer there is nothing to save.
            }
        }
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this@SelectOfferBindingImpl)
        {
            if (this@SelectOfferBindingImpl.dirtyFlags != 0L)
            {
                return true
            }
        }
        return false
    }

    override fun invalidateAll()
    {
        synchronized(this@SelectOfferBindingImpl)
        {
            // Assigns 0x2, so the next executeBindings installs the click listener.
            this@SelectOfferBindingImpl.dirtyFlags = 0x2L
        }
        requestRebind()
    }

    // A field id of 0 means every property of the observed value changed.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // Only a whole-value change (field id 0) of local field 0 sets bit 0x1; executeBindings
        // acts on 0x2 alone.
        when (localFieldId)
        {
            0 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@SelectOfferBindingImpl.dirtyFlags =
                            this@SelectOfferBindingImpl.dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Executes the pending bindings of the current state.
     */
    public override fun executeBindings()
    {
        val lastDirtyFlags = synchronized(this@SelectOfferBindingImpl)
        {
            val pending = this@SelectOfferBindingImpl.dirtyFlags
            this@SelectOfferBindingImpl.dirtyFlags = 0
            pending
        }
        // Copy and clear under the lock, then act on the full-rebind bit.
        if ((lastDirtyFlags and 0x2L) != 0L)
        {
            this.selectOfferButton.setOnClickListener(selectOfferListener)
        }
    }
}
