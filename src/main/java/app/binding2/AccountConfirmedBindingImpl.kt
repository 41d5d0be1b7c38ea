/*
 * Fills the code entry field with the view model's token and wires the continue button to navigate
 * onward with that token. Observed changes reach onFieldChange, which sets dirty bits under a
 * lock. executeBindings later takes and clears those bits and updates only the views they cover.
 * invalidateAll has to run once, as the constructor does, so that the first pass attaches the
 * click listener.
 */
package app.binding2

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import app.binding.callback.IndexCallback
import app.binding.callback.ClickAction
import com.gm.guardian.common.components.codeentry.CodeEntryEditText
import com.gm.guardian.ui.passwordReset.AccountConfirmedViewModel
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import com.onstar.guardian.R.id as ResourceIds
import adapters.TextBindingAdapter

class AccountConfirmedBindingImpl : AccountConfirmedBinding, IndexCallback {
    /**
     * The callback id is ignored because mCallback1 is the only callback in this binding. With no
     * view model set, a tap does nothing.
     */
    override fun onIndexSelected(_internalCallbackViewClickAction1: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            val bundle = Bundle()
            // The token is read at tap time and passed under the key TOKEN to the create-password
            // destination.
            bundle.putString("TOKEN", viewModel.token)
            viewModel.navigate(R.id.action_password_reset_account_confirmed_to_password_reset_create_password, bundle)
        }
    }

    override fun executeBindings() {
        var oKotlinJavaRef: String? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        // The view model is observed as local field 0, so that its changes rebind the code text.
        updateRegistration(0, viewModel)
        // Bit 0x1 means a view model change and bit 0x2 a full invalidation, and either one
        // refreshes the code text. For example, flags 0x1 give 0x1 and 3 = 1, so the text is set
        // while the listener step below is skipped.
        val dirtyFlagsAccessTokenLiveDataInt = dirtyFlags and 3L
        if (dirtyFlagsAccessTokenLiveDataInt != 0L) {
            if (viewModel != null) {
                oKotlinJavaRef = viewModel.token
            }
        }
        // The listener is attached only on a full invalidation, because the callback reads the
        // view model at the moment of the tap.
        if (dirtyFlags and 2L != 0L) {
            this.continueButton.setOnClickListener(mCallback1)
        }
        if (dirtyFlagsAccessTokenLiveDataInt != 0L) {
            TextBindingAdapter.setText(codeInput, oKotlinJavaRef)
        }
    }

    // dirty flag
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mCallback1: ClickAction

    /**
     * mapBindings fills 7 slots: 0 to 2 hold the bound views and 3 to 6 hold the views listed in
     * sViewsWithIds.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 7, null, sViewsWithIds))

    private constructor(view: View, bindings: Array<Any?>) : super(
        null,
        view,
        bindings[2] as MaterialButton,
        bindings[1] as CodeEntryEditText,
        bindings[0] as ScrollView
    ) {
        this.continueButton.setTag(null)
        this.codeInput.setTag(null)
        this.scrollContainer.setTag(null)
        view.setTag(ResourceIds.dataBinding, this)
        mCallback1 = ClickAction(1, 0, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * This replaces the flags rather than merging them. Bit 0x2 alone makes the next pass redo
     * both the text and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as AccountConfirmedViewModel?
                // field id 0 stands for every property of the view model
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideline_start_primary, 3)
            sViewsWithIds.put(R.id.guideline_end_primary, 4)
            sViewsWithIds.put(R.id.header, 5)
            sViewsWithIds.put(R.id.edit_text_code_entry_holder, 6)
        }
    }
}
