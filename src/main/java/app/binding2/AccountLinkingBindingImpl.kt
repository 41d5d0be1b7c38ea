/*
 * Binds the account-linking screen's message, link button and account list to an
 * AccountLinkingViewModel. Changes from the view model or its progressFlag only OR bits into
 * mDirtyFlags. executeBindings then swaps the flags out under the lock, re-reads only the values
 * whose bits are set and pushes them to the views. A tap on the link button ends in
 * onIndexSelected, which starts the linking coroutine.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.ui.accountLinking.AccountLinkingViewModel
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.accountlinking.AccountLinkingState
import app.accountlinking.LinkAccountContinuation
import app.brilaro.CoroutineLauncher
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import adapters.TextBindingAdapter

class AccountLinkingBindingImpl private constructor(root: View, bindings: Array<Any?>) : AccountLinkingBinding(root, bindings[1] as TextView, bindings[6] as RecyclerView, bindings[2] as MaterialButton, null), IndexCallback {
    // Bits 0-2 track the enabled flag and the view model, bit 3 requests a full rebind.
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mClickCallback: ClickAction

    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds))

    /**
     * Ignores the index. Every tap with a view model logs the next-button event. Only when a work
     * email is present does it switch the UI to LOADING and launch LinkAccountContinuation on the
     * view model's scope. With no view model nothing happens.
     */
    override fun onIndexSelected(index: Int) {
        val viewModel = viewModel
        if (viewModel != null) {
            viewModel.logAdobeAction(GuardianAdobeEvents.OG_ACCOUNT_LINKING_TAP_NEXT_ACTION_ADOBE)
            val workEmail = viewModel.workEmail
            if (workEmail != null) {
                viewModel.setUiState(AccountLinkingState.LOADING)
                CoroutineLauncher.launch(viewModel.scope, null, null, LinkAccountContinuation(viewModel, workEmail, null), 3)
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Flags are copied and cleared in one locked step, so changes that land during this pass
        // set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var progress = false
        var message: String? = null
        val viewModel = viewModel
        // The view model is observed as local field 1, so that the loaded accounts rebind the message.
        updateRegistration(1, viewModel)
        if (dirtyFlags and 0xfL != 0L) {
            // Mask 0xb covers the flag value 1, the view-model value 2 and the full rebind 8.
            // progressFlag is re-read and re-registered as local field 0, so its next change sets
            // value 1.
            if (dirtyFlags and 0xbL != 0L) {
                val progressFlag = viewModel?.progressFlag
                updateRegistration(0, progressFlag)
                if (progressFlag != null) {
                    progress = progressFlag.get()
                }
                dirtyFlags = if (progress) dirtyFlags or 32L else dirtyFlags or 16L
            }
            if (dirtyFlags and 0xeL != 0L && viewModel != null) {
                val groupCount = viewModel.groups.size
                // Worked case: zero groups give an empty message, one group gives the singular
                // subtitle, and two or more give the plural one.
                message = if (groupCount == 0) {
                    ""
                } else {
                    val context = viewModel.appContext
                    val messageId = if (groupCount == 1) R.string.accountLinking_subtitle else R.string.accountLinking_subtitle_plural
                    context.getString(messageId)
                }
            }
        }
        if (dirtyFlags and 0xbL != 0L) {
            if (ViewDataBinding.SDK_INT >= 11) {
                // The button is enabled and fully opaque only while progressFlag reads true. A
                // null flag or view model leaves progress false, so the button is disabled at half
                // opacity.
                linkButton.alpha = if (progress) 1.0f else 0.5f
            }
            linkButton.isEnabled = progress
        }
        // Only a full rebind (value 8) attaches the click listener; data changes leave it in
        // place.
        if (dirtyFlags and 8L != 0L) {
            linkButton.setOnClickListener(mClickCallback)
        }
        if (dirtyFlags and 0xeL != 0L) {
            TextBindingAdapter.setText(messageText, message)
        }
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeProgressFlag(o as ObservableBoolean?, fieldId)
            1 -> return onChangeViewModel(o as AccountLinkingViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeProgressFlag(observable: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Field id 0 sets value 2 and field id 2 sets value 4. Both make executeBindings recompute the
     * message, and value 2 also re-reads progressFlag. Other field ids return false.
     */
    private fun onChangeViewModel(viewModel: AccountLinkingViewModel?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                return true
            }
            2 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Replaces any pending bits with 8 instead of OR-ing, then requests a rebind. Value 8 matches
     * every mask in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * True while any bit is pending, including the -1 held before the first invalidateAll().
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideline_start_primary, 3)
            sViewsWithIds.put(R.id.guideline_end_primary, 4)
            sViewsWithIds.put(R.id.title, 5)
            sViewsWithIds.put(R.id.accounts_recycler_view, 6)
        }
    }

    init {
        // mapBindings has already read the layout's binding tags, so the bound views' tags are
        // cleared. The root then carries this binding under R.id.dataBinding.
        linkButton.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        messageText.tag = null
        root.setTag(R.id.dataBinding, this)
        mClickCallback = ClickAction(1, 0, this)
        // invalidateAll() runs only after mClickCallback is assigned, because the full-rebind pass attaches it
        // to linkButton.
        invalidateAll()
    }
}
