/*
 * Shows the view model's invite code in a title text view and turns taps on an action button into
 * analytics logging plus a refresh of that code. A tap reaches onIndexSelected through mCallback1,
 * which writes inviteCode into inviteCodeLiveData. The LiveData registered in slot 0 then reports
 * through onFieldChange, onChangeViewModelCode sets bit 1, and the next executeBindings pass sets
 * the title from the new value. Flag reads and writes are made under the binding's own lock.
 */
package app.binding2

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R

class AddMemberCodeBinding private constructor(view: View, bindings: Array<Any?>) : AbstractBinding(
    null,
    view,
    bindings[1] as TextView,
    bindings[6] as TextView,
    bindings[2] as MaterialButton
), IndexCallback {
    /**
     * Bit 1 means the code LiveData changed and bit 4 means a full rebind from invalidateAll(). Mask 7
     * refreshes the title for any of the three low bits.
     */
    var mDirtyFlags = -1L

    /**
     * mapBindings fills a seven-slot array: the tagged views take slots 0 to 2 and the VIEW_IDS
     * entries take 3 to 6.
     */
    constructor(view: View) : this(view, mapBindings(view))

    override fun executeBindings() {
        var data: String? = null
        val dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        val model = this.mViewModel
        // After invalidateAll() the flags are 4, and 4 and 7 is 4, so a full rebind also
        // re-registers the LiveData and resets the title.
        if ((dirtyFlags and 7) != 0L) {
            var liveData: LiveData<String>? = null
            if (model != null) {
                liveData = model.inviteCodeLiveData
            }

            // Slot 0 is the localFieldId that onFieldChange routes to onChangeViewModelCode. With
            // no view model the registration is given null, data stays null and the title is set
            // to null.
            this.updateLiveDataRegistration(0, liveData)
            if (liveData != null) {
                data = liveData.value
            }
        }
        if ((dirtyFlags and 7) != 0L) {
            TextBindingAdapter.setText(this.mTitleText, data)
        }
        // Only a full rebind attaches the listener, so a code change (bit 1 alone) leaves the
        // listener as it is.
        if ((dirtyFlags and 4) != 0L) {
            this.mActionButton.setOnClickListener(this.mCallback1)
        }
    }


    val mCallback1: ClickAction

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return this.onChangeViewModelCode(
                obj as LiveData<String>?,
                fieldId
            )
        }
        return false
    }

    /**
     * The source index is not read. With no view model nothing happens; otherwise both events are
     * logged, and the LiveData is written only when inviteCode is non-null.
     */
    override fun onIndexSelected(source: Int) {
        val viewModel = this.mViewModel
        if (viewModel != null) {
            viewModel.logGuardianEvent(GuardianLogEvent.ADDMEMBER_SHARECODEPRESS)

            viewModel.logAdobeAction(GuardianAdobeEvents.OG_ADD_MEMBER_TAP_SHARE_CODE_ACTION_ADOBE)
            val user_code = viewModel.inviteCode
            if (user_code != null) {viewModel.inviteCodeLiveData.value = user_code}}
        }

    private fun onChangeViewModelCode(
        liveData: LiveData<String>?,
        fieldId: Int
    ): Boolean {
        // Only fieldId 0 marks the title dirty; returning true asks for a rebind, and any other
        // field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    companion object {
        val VIEW_IDS = SparseIntArray()

        init {
            VIEW_IDS.put(R.id.header_new_member, 3)
            VIEW_IDS.put(R.id.message, 4)
            VIEW_IDS.put(R.id.layout_code, 5)
            VIEW_IDS.put(R.id.code_expires_message, 6)
        }

        private fun mapBindings(view: View) = ViewDataBinding.mapBindings(null, 
            view, 7

            , null, VIEW_IDS
        )
    }

    init {
        this.mTitleText.tag = null
        (bindings[0] as ConstraintLayout)
            .tag = null
        this.mActionButton.tag = null
        view.setTag(R.id.dataBinding, this)
        // Assigned before invalidateAll() so the first rebind has a listener to attach.
        this.mCallback1 = ClickAction(1, 0, this)
        this.invalidateAll()
    }
}
