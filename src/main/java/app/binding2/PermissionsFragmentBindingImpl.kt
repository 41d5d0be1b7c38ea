/*
 * Binds the permissions screen's button area to its view model. executeBindings() colors the
 * subtitle from isFirstTime and hides titleText when no id token is present, and the two click
 * listeners feed onIndexSelected(). onFieldChange() sets dirty bits and executeBindings() consumes
 * them; invalidateAll() must come after the listeners are created so that the first pass attaches
 * them.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import dialog.DialogRequest2

/**
 * mapBindings() fills 8 slots; slots 0 to 3 are the bound views cast here and slots 4 to 7 come
 * from sViewsWithIds.
 */
class PermissionsFragmentBindingImpl private constructor(view: View, os: Array<Any?>) : app.binding2.ActionButtonsBinding(null, view,
        os[2] as Button,
        os[0] as ConstraintLayout,
        os[3] as TextView,
        os[1] as TextView), IndexCallback {

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds))

    /**
     * All bits are set, so hasPendingBindings() is true until the first pass; init then narrows
     * the value to the full-rebind bit 0x4.
     */
    var mDirtyFlags: Long = -0x00000001L
    val primaryButtonClickListener: ClickAction
    val titleTextClickListener: ClickAction

    init {
        this.primaryButton.setTag(null)
        this.buttonContainer.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Ids 1 and 2 match the two branches of onIndexSelected(); executeBindings() sets these
        // listeners on primaryButton and titleText.
        primaryButtonClickListener = ClickAction(1, 0, this)
        titleTextClickListener = ClickAction(2, 0, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x00000004L
        }
        this.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelIsFirstTime(observable as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    /**
     * Only fieldId 0 sets bit 0x1, which makes executeBindings() reread isFirstTime and the
     * subtitle color.
     */
    private fun onChangeViewModelIsFirstTime(viewModelIsFirstTime: ObservableBoolean?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x00000001L
                }
                return true
            }
        }
        return false
    }

    /**
     * Id 1 sets the progress indicator to the stored first-time flag (true when unset) and then
     * clears that flag, so the first tap sets true and later taps set false. Id 2 posts a retry
     * dialog request. Other ids and a null view model do nothing.
     */
    override fun onIndexSelected(sourceId: Int) {
        if (sourceId == 1) {
            val viewModel = this.viewModel
            if (viewModel != null) {
                val key = "KEY_PERMISSION_SCREEN_IS_FIRST_TIME"
                viewModel.progressIndicator.setValue(viewModel.preferencesHelper.readBoolean(key, true))
                if (viewModel.preferencesHelper.readBoolean(key, true))
                    viewModel.preferencesHelper.writeBoolean(key, false)
                viewModel.logAdobeAction(GuardianAdobeEvents.OG_PERMISSION_TAP_GIVE_ONSTAR_ACCESS_ACTION_ADOBE)
            }
        } else if (sourceId == 2) {
            val viewModel = this.viewModel
            if (viewModel != null) {
                viewModel.dialogEvent.postValue(DialogRequest2("PermissionFragment:retry-dialog-request-key"))
            }
        }
    }

    /**
     * Bit 0x1 tracks isFirstTime and 0x4 is the full-rebind bit from invalidateAll(). The flags are cleared
     * under the lock before any view work.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        // Any of the low three bits makes the isFirstTime block run; bit 0x1 comes from
        // onFieldChange() and 0x4 from invalidateAll().
        val isFirstTimeFlags = dirtyFlags and 0x7L
        var primaryButtonVisibility: Int = 0
        val subtitleTextColor: Int

        if (isFirstTimeFlags != 0L) {
            val viewModelIsFirstTime = viewModel?.isFirstTime
            updateRegistration(0, viewModelIsFirstTime)
            val isFirstTimeValue = viewModelIsFirstTime?.get() ?: false
            if (isFirstTimeFlags != 0L) {
                if (isFirstTimeValue) {
                    dirtyFlags = dirtyFlags or 0x10L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
            // isFirstTime true gives R.color.text; false or a null field gives R.color.error.
            subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, if (isFirstTimeValue) R.color.text else R.color.error)
            // Only bits 0x2 and 0x4 reach the token check, so an isFirstTime change on its own
            // leaves titleText's visibility as it was.
            val userDataFlags = dirtyFlags and 0x6L
            if (userDataFlags != 0L) {
                var hasTokenVar: Boolean = false
                if (viewModel != null) {
                    hasTokenVar = viewModel.msalRepository.authManager.hasIdToken()
                }
                if (userDataFlags != 0L) {
                    if (hasTokenVar) {
                        dirtyFlags = dirtyFlags or 0x40L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20L
                    }
                }
                // 8 is View.GONE. With a token the value stays 0, View.VISIBLE, and it is applied
                // to titleText below.
                if (!hasTokenVar) {
                    primaryButtonVisibility = 8
                }
            }
        } else {
            subtitleTextColor = 0
        }
        // The click listeners are attached only under the full-rebind bit, that is, on the first
        // pass and after later invalidateAll() calls.
        if (dirtyFlags and 0x4L != 0L) {
            this.primaryButton.setOnClickListener(this.primaryButtonClickListener)
            this.titleText.setOnClickListener(this.titleTextClickListener)
        }
        if (dirtyFlags and 0x6L != 0L) {
            this.titleText.setVisibility(primaryButtonVisibility)
        }
        if (dirtyFlags and 0x7L != 0L) {
            this.subtitleText.setTextColor(subtitleTextColor)
        }
    }

    /**
     * Slots 4 to 7 hold views without binding expressions, and the map is shared across instances.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.text_permission_title, 4)
            sViewsWithIds.put(R.id.view_separator_header, 5)
            sViewsWithIds.put(R.id.list_permissions, 6)
            sViewsWithIds.put(R.id.btn_container, 7)
        }
    }

}
