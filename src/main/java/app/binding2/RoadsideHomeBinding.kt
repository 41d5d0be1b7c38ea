/*
 * Binds the home screen's roadside card and two call buttons to a HomeViewModel. The card is
 * enabled from isRoadsideEnabled, and isRoadsideInProgress sets the icon's animating and visible
 * state and picks the title text. The card's tap starts a roadside request, and the other two taps
 * set navigationTarget and log a tap event. onFieldChange marks LiveData changes as bits 0x1 and
 * 0x2, invalidateAll sets 0x8, and executeBindings applies only the groups whose masks are hit.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import ui.input.BindingAdapters
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import app.home.DefaultScreenState
import app.home.HomeViewModel
import adapters.TextBindingAdapter

class RoadsideHomeBinding : ImageTextBinding, IndexCallback {

    /**
     * Bits: 0x1 enabled LiveData, 0x2 in-progress LiveData, 0x8 full rebind; both value masks also
     * include 0x4. Starts as -1 until the constructor's invalidateAll sets 8.
     */
    var dirtyFlags: Long = -1L
    /**
     * Slot 5 is kept here because the superclass constructor takes no SOS view.
     */
    val sosButton: View

    val sosListener: ClickAction
    val roadsideListener: ClickAction
    val onStarListener: ClickAction

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.btnTopGuideline, 6)
            sViewsWithIds.put(R.id.roadsideIcon, 7)
            sViewsWithIds.put(R.id.roadsideIconCircle, 8)
            sViewsWithIds.put(R.id.btnCallOnStar, 9)
            sViewsWithIds.put(R.id.textCallOnStar, 10)
            sViewsWithIds.put(R.id.btnSOS, 11)
            sViewsWithIds.put(R.id.textCallSOS, 12)
        }
    }

    /**
     * Slots 6 to 12 come from sViewsWithIds; slots 0 to 5 must match the casts in the private
     * constructor.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 13, null, sViewsWithIds))

    private constructor(root: View, bindings: Array<Any?>) : super(
        null,
        root,
        bindings[4] as View,
        bindings[3] as View,
        bindings[1] as ImageView,
        bindings[2] as TextView
    )
    {
        this.secondaryView.setTag(null)
        this.container.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.sosButton = bindings[5] as View
        this.sosButton.setTag(null)
        this.icon.setTag(null)
        this.title.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Source ids: 3 SOS button, 1 roadside card (container), 2 secondaryView. onIndexSelected
        // branches on these numbers.
        this.sosListener = ClickAction(3, 0, this)
        this.roadsideListener = ClickAction(1, 0, this)
        this.onStarListener = ClickAction(2, 0, this)
        invalidateAll()
    }

    /**
     * Each branch does nothing when no view model is bound.
     */
    override fun onIndexSelected(sourceId: Int)
    {
        when (sourceId)
        {
            1 ->
            {
                val viewModel = state
                if (viewModel != null)
                {
                    viewModel.onRoadsideClicked()
                }
            }
            2 ->
            {
                val viewModel = state
                if (viewModel != null)
                {
                    viewModel.navigationTarget.setValue(DefaultScreenState.ON_STAR)
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_CALL_ONSTAR_ACTION_ADOBE)
                }
            }
            3 ->
            {
                val viewModel = state
                if (viewModel != null)
                {
                    viewModel.navigationTarget.setValue(DefaultScreenState.SOS)
                    viewModel.logAdobeAction(GuardianAdobeEvents.OG_HOME_SCREEN_TAP_CALL_EMERGENCY_ACTION_ADOBE)
                }
            }
        }
    }

    /**
     * Executes the pending bindings of the current state.
     */
    public override fun executeBindings()
    {
        // Copied and cleared under the lock, then kept in a var because bits are added to this
        // local copy.
        var lastDirtyFlags = synchronized(this@RoadsideHomeBinding)
        {
            val pending = this@RoadsideHomeBinding.dirtyFlags
            this@RoadsideHomeBinding.dirtyFlags = 0L
            pending
        }
        val viewModel = this@RoadsideHomeBinding.state
        var roadsideEnabled = false
        var roadsideLabel: String? = null
        var showIdle = false
        var inProgress = false
        if ((lastDirtyFlags and 0xfL) != 0L)
        {
            // 0xd is 0x8, 0x4 and 0x1. safeUnbox turns a missing view model or a null LiveData
            // value into false, so the card is disabled.
            if ((lastDirtyFlags and 0xdL) != 0L)
            {
                val enabledData = viewModel?.isRoadsideEnabled
                updateLiveDataRegistration(0, enabledData)
                roadsideEnabled = ViewDataBinding.safeUnbox(enabledData?.value)
            }

            // 0xe is 0x8, 0x4 and 0x2, so the icon and title update together whenever progress or
            // a full rebind is pending.
            val progressDirty = lastDirtyFlags and 0xeL
            if (progressDirty != 0L)
            {
                val progressData = viewModel?.isRoadsideInProgress
                updateLiveDataRegistration(1, progressData)
                inProgress = ViewDataBinding.safeUnbox(progressData?.value)
                if (progressDirty != 0L)
                {
                    lastDirtyFlags = lastDirtyFlags or (if (inProgress) 32L else 16L)
                }

                // Example: with no view model, inProgress is false, showIdle is true and the title
                // uses home_label_roadside; when in progress, showIdle is false and the title uses
                // home_label_inProgress.
                showIdle = !inProgress
                roadsideLabel = this.title.getResources().getString(
                    if (inProgress) R.string.home_label_inProgress else R.string.home_label_roadside
                )
            }
        }

        // Only a full rebind installs the three click listeners.
        if ((lastDirtyFlags and 0x8L) != 0L)
        {
            this.secondaryView.setOnClickListener(onStarListener)
            this.container.setOnClickListener(roadsideListener)
            this.sosButton.setOnClickListener(sosListener)
        }

        if ((lastDirtyFlags and 0xdL) != 0L)
        {
            this.container.setEnabled(roadsideEnabled)
        }

        // The icon's animating state follows inProgress, and its visibility follows the opposite
        // value.
        if ((lastDirtyFlags and 0xeL) != 0L)
        {
            BindingAdapters.setAnimating(this.icon, inProgress)
            BindingAdapters.setVisible(this.icon, showIdle)
            TextBindingAdapter.setText(this.title, roadsideLabel)
        }
    }

    override fun hasPendingBindings(): Boolean
    {
        synchronized(this@RoadsideHomeBinding)
        {
            if (this@RoadsideHomeBinding.dirtyFlags != 0L)
            {
                return true
            }
        }
        return false
    }

    override fun invalidateAll()
    {
        synchronized(this@RoadsideHomeBinding)
        {
            // Assigns rather than ORs; 8 lies in both value masks, so every view is refreshed.
            this@RoadsideHomeBinding.dirtyFlags = 8
        }
        requestRebind()
    }

    // A field id of 0 means every property of the observed value changed.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean
    {
        // Only a whole-value change (field id 0) of local fields 0 or 1 sets a bit.
        when (localFieldId)
        {
            0 ->
            {
                if (fieldId == 0)
                {
                    synchronized(this)
                    {
                        this@RoadsideHomeBinding.dirtyFlags =
                            this@RoadsideHomeBinding.dirtyFlags or 0x1L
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
                        this@RoadsideHomeBinding.dirtyFlags =
                            this@RoadsideHomeBinding.dirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }
}

/** The roadside card's tap starts a roadside request. */
private fun HomeViewModel.onRoadsideClicked() = startRoadside()
