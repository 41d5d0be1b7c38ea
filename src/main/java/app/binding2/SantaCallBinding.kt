/*
 * Fills a subtitle and the refresh button's visibility from the home view model's CALL_SANTA
 * feature flag, and routes taps on three views to santa jobs and home-screen navigation. Setting
 * viewModel sets bit 1 and invalidateAll() sets bit 2. executeBindings refreshes the text and
 * visibility for either bit, but attaches the click listeners only for bit 2. Each listener is a
 * ClickAction whose source index comes back through onIndexSelected: the refresh button sends 2,
 * the status text 3 and the call button 1.
 */
package app.binding2

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import app.home.CallSantaJob
import app.home.DefaultScreenState
import app.home.SantaLocationJob
import com.gm.guardian.data.remote.guardian.model.shouldAllowSantaLocationCall
import com.gm.guardian.util.FeatureFlag
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.brilaro.CoroutineLauncher
import viewmodel.ViewModelScopes
import app.account.AccountState
import app.home.HomeViewModel

class SantaCallBinding private constructor(view: View, bindings: Array<Any?>) : RescueTrackerBindingBase(
    null,
    view,
    bindings[3] as MaterialButton,
    bindings[4] as TextView,
    bindings[2] as MaterialButton,
    bindings[1] as TextView
), IndexCallback {
    /**
     * Starts with every bit set, and the init block's invalidateAll() then sets it to 2. Bit 2 drives listener
     * attachment. Together with bit 1 it also drives the subtitle and button-visibility refresh.
     */
    var mDirtyFlags = -1L

    /**
     * mapBindings fills ten slots: the tagged views take 0 to 4 and the VIEW_IDS entries take 5 to
     * 9.
     */
    constructor(view: View) : this(view, mapBindings(view))

    /** The home view model the subtitle and buttons are bound from; setting it rebinds them. */
    var viewModel: app.home.HomeViewModel?
        get() = mViewModel
        set(value) {
            mViewModel = value
            // Only bit 1 is set, so the rebind refreshes the subtitle and visibility without
            // reattaching listeners.
            synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
            requestRebind()
        }

    override fun executeBindings() {
        var description: String? = null
        // Flags are read and cleared under the same lock that hasPendingBindings() and invalidateAll() use, so a flag set after
        // clearing stays set for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0
            flags
        }
        val model = this.mViewModel
        // 0 is View.VISIBLE, and the 8 set below is View.GONE. With no view model the button stays
        // visible and the subtitle is set to null.
        var buttonVisibility = 0
        if ((dirtyFlags and 3) != 0L && model != null) {
            val callSantaEnabled = model.isFeatureFlagEnabled(FeatureFlag.CALL_SANTA)
            val appContext = model.appContext
            // Example: with CALL_SANTA on, the subtitle gets the follow-and-call text and the
            // refresh button stays visible. With it off, the subtitle gets the follow-only text
            // and the button is hidden.
            description = if (callSantaEnabled) {
                appContext.resources.getString(R.string.santa_description_followCall)
            } else {
                appContext.resources.getString(R.string.santa_description_followOnly)
            }
            if (!model.isFeatureFlagEnabled(FeatureFlag.CALL_SANTA)) {
                buttonVisibility = 8
            }
        }

        if ((dirtyFlags and 3) != 0L) {
            this.mRefreshButton.visibility = buttonVisibility
            TextBindingAdapter.setText(this.mSubtitleText, description)
        }
        if ((dirtyFlags and 2) != 0L) {
            this.mRefreshButton.setOnClickListener(this.mCallback1)
            this.mStatusText.setOnClickListener(this.mCallback2)
            this.mCallButton.setOnClickListener(this.mCallback3)
        }
    }

    override fun onIndexSelected(source: Int) {
        when (source) {
            // Source 1 (call button): the location job is launched only when the stored timestamp
            // allows another call. Otherwise, if alertEvents holds a value, true is posted to
            // mapFocusEvents. Navigation is set in both branches.
            1 -> {
                mViewModel?.let { model ->
                    if (model.userDataManager.getSantaLocationTimestamp().shouldAllowSantaLocationCall()) {
                        CoroutineLauncher.launch(
                            ViewModelScopes.getViewModelScope(model), null, null,
                            SantaLocationJob(model, null), 3
                        )
                    } else {
                        model.alertEvents.getValue()?.let { model.mapFocusEvents.postValue(true) }
                    }
                    model.navigation.setValue(DefaultScreenState.VIEW_CALL_CLICKED)
                }
            }
            // Source 2 (refresh button) launches the call job with no timestamp check, then
            // navigates.
            2 -> {
                mViewModel?.let { model ->
                    CoroutineLauncher.launch(
                        ViewModelScopes.getViewModelScope(model), null, null,
                        CallSantaJob(model, null), 3
                    )

                    model.navigation.setValue(DefaultScreenState.VIEW_CALL_CLICKED)
                }
            }
            // Source 3 (status text) only navigates. With no view model, every branch does
            // nothing, and an unknown source is ignored.
            3 -> {
                mViewModel?.navigation?.setValue(DefaultScreenState.VIEW_CALL_CLICKED)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces, rather than adds to, any pending bits. Bit 2 covers the subtitle, the
            // visibility and the listeners.
            this.mDirtyFlags = 2
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so rebinding happens only through invalidateAll().
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }


    val mCallback1: ClickAction
    val mCallback2: ClickAction
    val mCallback3: ClickAction

    companion object {
        val VIEW_IDS = SparseIntArray()

        init {
            VIEW_IDS.put(R.id.guideline_start_primary, 5)
            VIEW_IDS.put(R.id.guideline_end_primary, 6)
            VIEW_IDS.put(R.id.snowflakes, 7)
            VIEW_IDS.put(R.id.title, 8)
            VIEW_IDS.put(R.id.title_underline, 9)
        }

        private fun mapBindings(view: View) = ViewDataBinding.mapBindings(null, 
            view, 10

            , null, VIEW_IDS
        )
    }

    init {
        this.mRefreshButton.tag = null
        this.mStatusText.tag = null
        this.mCallButton.tag = null
        (bindings[0] as ConstraintLayout)
            .tag = null
        this.mSubtitleText.tag = null
        // Tags the root view with this binding so the binding can be found from the view.
        view.setTag(R.id.dataBinding, this)
        // Assigned before invalidateAll() so the rebind it requests has listeners to attach.
        this.mCallback1 = ClickAction(2, 0, this)
        this.mCallback2 = ClickAction(3, 0, this)
        this.mCallback3 = ClickAction(1, 0, this)
        this.invalidateAll()
    }
}

/** The stored timestamps, which say when santa's location was last fetched. */
private fun AccountState.getSantaLocationTimestamp() = guardianTimestamp

/** Where the home screen is sent next. */
private val HomeViewModel.navigation get() = navigationTarget
