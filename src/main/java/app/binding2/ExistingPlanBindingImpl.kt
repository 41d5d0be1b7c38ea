/*
 * Binds the existing-plan screen's two buttons to an ExistingPlanViewModel. executeBindings does
 * work only on the full-rebind bit, when it attaches the two ClickAction callbacks. The view model
 * is read at tap time in onIndexSelected, which logs an event and navigates. A view-model change
 * sets value 1, which marks the binding pending but updates no view.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.databinding.ViewDataBinding
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.existingPlan.ExistingPlanViewModel
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback

class ExistingPlanBindingImpl private constructor(root: View, bindings: Array<Any?>) : ExistingPlanBinding(null, root, bindings[1] as MaterialButton, bindings[2] as MaterialButton, bindings[0] as ScrollView), IndexCallback {
    // Bit 0 tracks the view model, bit 1 requests a full rebind.
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mJoinClickCallback: ClickAction
    @JvmField
    val mCreateClickCallback: ClickAction

    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds))

    /**
     * Index 1 comes from continueButton and leads to creating a family (number screen). Index 2
     * comes from cancelButton and leads to joining one (invitee-code screen). Other indices, or a
     * null view model, do nothing.
     */
    override fun onIndexSelected(index: Int) {
        when (index) {
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_EXISTING_PLAN_TAP_CREATE_FAMILY_ACTION_ADOBE)
                    viewModel.navigate(R.id.action_existing_plan_to_number)
                }
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_EXISTING_PLAN_TAP_JOIN_FAMILY_ACTION_ADOBE)
                    viewModel.navigate(R.id.action_existing_plan_to_invitee_code)
                }
            }
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Only the full-rebind value 2 attaches listeners; value 1 from a view-model change
        // matches nothing here.
        if (dirtyFlags and 2L != 0L) {
            continueButton.setOnClickListener(mCreateClickCallback)
            cancelButton.setOnClickListener(mJoinClickCallback)
        }
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(o as ExistingPlanViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeViewModel(viewModel: ExistingPlanViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 2, the only bit executeBindings acts on.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Static header views take slots 3 to 7. Slots 0 to 2 hold the scroll container and
            // the two buttons, which fills the 8-slot array.
            sViewsWithIds.put(R.id.guideline_start_primary, 3)
            sViewsWithIds.put(R.id.guideline_end_primary, 4)
            sViewsWithIds.put(R.id.text_existing_plan_header, 5)
            sViewsWithIds.put(R.id.view_header_underline, 6)
            sViewsWithIds.put(R.id.text_existing_plan_description, 7)
        }
    }

    init {
        continueButton.tag = null
        cancelButton.tag = null
        scrollContainer.tag = null
        root.setTag(R.id.dataBinding, this)
        // Join uses index 2 and create uses index 1, matching the onIndexSelected branches. Both
        // callbacks must exist before invalidateAll attaches them.
        mJoinClickCallback = ClickAction(2, 0, this)
        mCreateClickCallback = ClickAction(1, 0, this)
        invalidateAll()
    }
}
