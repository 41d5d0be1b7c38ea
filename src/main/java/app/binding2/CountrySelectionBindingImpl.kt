/*
 * Binds the country selection screen's Next button to its view model: the button is enabled only
 * while the observed isInputValid flag is true. A tap launches SaveCountryCoroutine in the model's
 * scope and then logs a tap event. onFieldChange turns changes from local fields 0 and 1 into bits
 * 0x1 and 0x2, and invalidateAll sets 0x4. executeBindings clears the bits under the lock before
 * applying them.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import app.brilaro.CoroutineLauncher
import country.selection.SaveCountryCoroutine

class CountrySelectionBindingImpl : CountrySelectionBinding, IndexCallback {

    /**
     * Starts as -1, all bits set, until the constructor's invalidateAll replaces it with 4.
     */
    var dirtyFlags: Long = -1L

    val nextListener: ClickAction

    /**
     * Views that have ids but no bindings, mapped to their slots in the mapBindings array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Slots 2 to 4 lie outside the slots that carry binding expressions; slot 4 is the
            // RecyclerView handed to the superclass.
            sViewsWithIds.put(R.id.country_selection_screen_header, 2)
            sViewsWithIds.put(R.id.country_selection_prompt, 3)
            sViewsWithIds.put(R.id.recycler_view_countries, 4)
        }
    }

    /**
     * The 5-slot array must match the casts in the private constructor: slot 1 a Button, slot 4 a
     * RecyclerView, slot 0 a ConstraintLayout.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 5, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : super(
        null,
        root,
        bindings[1] as Button,
        bindings[4] as RecyclerView
    )
    {
        this.nextButton.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Source id 1 with this binding as its IndexCallback; installed on nextButton only on a
        // full rebind.
        this.nextListener = ClickAction(1, 0, this)
        invalidateAll()
    }

    override fun onIndexSelected(sourceId: Int)
    {
        val model = this.viewModel
        if (model != null)
        {
            // Does nothing when no view model is bound; otherwise the save coroutine is launched
            // first and the tap event is logged after it.
            CoroutineLauncher.launch(model.scope, null, null, SaveCountryCoroutine(model, null), 3)
            model.logAdobeAction(GuardianAdobeEvents.OG_COUNTRY_SELECTION_TAP_NEXT_ACTION_ADOBE)
        }
    }

    /**
     * Executes the pending bindings of the current state.
     */
    public override fun executeBindings()
    {
        // Copy and clear under the lock, so a change arriving during binding sets a fresh bit for
        // a later pass.
        val lastDirtyFlags = synchronized(this@CountrySelectionBindingImpl)
        {
            val pending = this@CountrySelectionBindingImpl.dirtyFlags
            this@CountrySelectionBindingImpl.dirtyFlags = 0L
            pending
        }
        val model = this@CountrySelectionBindingImpl.viewModel
        // 0x7 covers all three bits, so any change or a full rebind re-reads isInputValid and
        // re-registers it as local field 0.
        val viewModelDirty = lastDirtyFlags and 0x7L
        var viewModelIsInputValid = false
        if (viewModelDirty != 0L)
        {
            val isInputValid = model?.isInputValid
            updateRegistration(0, isInputValid)
            // With no view model or no field, the flag stays false and the button is disabled.
            if (isInputValid != null)
            {
                viewModelIsInputValid = isInputValid.get()
            }
        }

        if (viewModelDirty != 0L)
        {
            this.nextButton.setEnabled(viewModelIsInputValid)
        }

        // Only a full rebind (bit 0x4) installs the click listener.
        if ((lastDirtyFlags and 0x4L) != 0L)
        {
            this.nextButton.setOnClickListener(nextListener)
        }
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this@CountrySelectionBindingImpl)
        {
            if (this@CountrySelectionBindingImpl.dirtyFlags != 0L)
            {
                return true
            }
        }
        return false
    }

    override fun invalidateAll()
    {
        synchronized(this@CountrySelectionBindingImpl)
        {
            // Assigns rather than ORs, but 4 is inside the 0x7 mask, so the enabled state is still
            // refreshed.
            this@CountrySelectionBindingImpl.dirtyFlags = 4
        }
        requestRebind()
    }

    // A field id of 0 means every property of the observed value changed.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // Only a whole-object change (field id 0) of local fields 0 or 1 sets a bit; any other id
        // is ignored.
        when (localFieldId)
        {
            0 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@CountrySelectionBindingImpl.dirtyFlags =
                            this@CountrySelectionBindingImpl.dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@CountrySelectionBindingImpl.dirtyFlags =
                            this@CountrySelectionBindingImpl.dirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }
}
