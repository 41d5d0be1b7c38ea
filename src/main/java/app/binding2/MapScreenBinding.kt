/*
 * Binds a roadside map screen layout to its view model. The constructor maps the layout's views
 * into an array, hands nine of them to StatusCardBinding by index, clears their tags and registers
 * itself on the root under R.id.dataBinding. invalidateAll marks the binding dirty and requests a
 * rebind. executeBindings then takes and clears dirtyFlags under the lock, reads
 * viewModel.viewProps and pushes each value into a view through the binding adapters. A click on
 * saveButton reaches onIndexSelected through the ClickAction, which shows the progress indicator
 * and submits a roadside session on the view model's scope.
 */
package app.binding2

import ui.input.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import kotlinx.coroutines.launch
import roadside.session.submitRoadsideSession
import adapters.TextBindingAdapter
import views.TextViewUtils

/**
 * The indexes into bindings must match the order mapBindings produces for this layout. Index 0 is
 * the root ScrollView, and indexes 7 and 9 are kept here as actionGroup and saveButton rather than
 * passed to the superclass.
 */
class MapScreenBinding private constructor(view: View, bindings: Array<Any>) : StatusCardBinding(
    null, view,
    bindings[8] as TextView, bindings[1] as ImageView, bindings[3] as TextView, bindings[2] as TextView,
    bindings[5] as ImageView, bindings[6] as TextView, bindings[4] as TextView
), IndexCallback {

    /**
     * Bit mask of pending work, starting at -1 (all bits set) so the first executeBindings applies
     * everything. Bit 2 also attaches the click listener, and executeBindings treats bit 1 or bit
     * 2 as a change to the view props.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val actionGroup: Group

    @JvmField
    val saveButton: MaterialButton

    @JvmField
    val saveClickListener: ClickAction

    init {
        // Each bound view gets a null tag, while the root view is instead tagged with this binding
        // below.
        titleText.tag = null
        (bindings[0] as ScrollView).tag = null
        actionGroup = bindings[7] as Group
        actionGroup.tag = null
        saveButton = bindings[9] as MaterialButton
        saveButton.tag = null
        iconView.tag = null
        subtitleText.tag = null
        serviceTypeText.tag = null
        vehicleImage.tag = null
        billingCycleText.tag = null
        odometerText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Source id 1 is the value onIndexSelected receives when saveButton is clicked. The
        // listener is created before invalidateAll so that the first executeBindings has it to
        // attach.
        saveClickListener = ClickAction(1, 0, this)
        invalidateAll()
    }

    /**
     * 22 is the total number of binding slots: ten bound views at indexes 0 to 9, plus the twelve
     * views in viewsWithIds at indexes 10 to 21.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 22, null, viewsWithIds))

    /**
     * Does nothing while viewModel is null. Otherwise it posts true to shouldShowProgressIndicator
     * before launching the submission coroutine on the view model's scope.
     */
    override fun onIndexSelected(sourceId: Int) {
        val roadsideViewModel = viewModel
        if (roadsideViewModel != null) {
            roadsideViewModel.shouldShowProgressIndicator.postValue(true)
            roadsideViewModel.scope.launch { roadsideViewModel.submitRoadsideSession() }
        }
    }

    public override fun executeBindings() {
        // dirtyFlags is swapped to 0 inside the lock, so any bit set while this pass runs stays
        // pending for the next pass.
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val roadsideViewModel = viewModel
        val propsChanged = flags and 3L
        var iconRes: Int? = null
        var title: String? = null
        var vehicleImageRes = 0
        var odometerValueText: String? = null
        var subtitleRes: Int? = null
        var hideActions = false
        var hideSubtitle = false
        var billingCycleInfoIconRes = 0
        var subtitleIconRes = 0
        var iconResValue = 0
        // When viewModel or viewProps is null, every value keeps its default (null text, resource
        // 0, false hide flags), and these defaults are still written into the views below.
        if (propsChanged != 0L) {
            val viewProps = roadsideViewModel?.viewProps
            if (viewProps != null) {
                vehicleImageRes = viewProps.vehicleImageRes
                odometerValueText = viewProps.odometerValueText
                subtitleRes = viewProps.subtitleRes
                hideActions = viewProps.hideActions
                hideSubtitle = viewProps.hideSubtitle
                title = viewProps.titleText
                iconRes = viewProps.iconRes
                billingCycleInfoIconRes = viewProps.billingCycleInfoIconRes
                subtitleIconRes = viewProps.subtitleIconRes
            }
            // safeUnbox turns a null iconRes into 0.
            iconResValue = ViewDataBinding.safeUnbox(iconRes)
        }
        if (propsChanged != 0L) {
            TextBindingAdapter.setText(titleText, title)
            BindingAdapters.setGone(actionGroup, hideActions)
            BindingAdapters.setImageRes(iconView, iconResValue)
            BindingAdapters.setTextRes(subtitleText, subtitleRes)
            BindingAdapters.setGone(subtitleText, hideSubtitle)
            TextViewUtils.setStartDrawable(serviceTypeText, subtitleIconRes)
            BindingAdapters.setImageRes(vehicleImage, vehicleImageRes)
            TextViewUtils.setStartDrawable(billingCycleText, billingCycleInfoIconRes)
            TextBindingAdapter.setText(odometerText, odometerValueText)
        }
        // Only bit 2, which invalidateAll sets, reattaches the click listener. A change that sets
        // only bit 1 leaves the listener as it is.
        if ((flags and 2L) != 0L) {
            saveButton.setOnClickListener(saveClickListener)
        }
    }

    /**
     * Any non-zero mask counts as pending, including the initial -1.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Assigns 2 instead of OR-ing it in, which both reapplies the view props and reattaches the
     * save listener on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered by this binding, so a field change never marks anything
     * dirty.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        // Views without binding expressions, mapped to their binding indexes.
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.screen_header, 10)
            viewsWithIds.put(R.id.activity_start_guideline, 11)
            viewsWithIds.put(R.id.activity_end_guideline, 12)
            viewsWithIds.put(R.id.service_type_background, 13)
            viewsWithIds.put(R.id.vehicle_section_title, 14)
            viewsWithIds.put(R.id.vehicle_background, 15)
            viewsWithIds.put(R.id.location_section_title, 16)
            viewsWithIds.put(R.id.location_background, 17)
            viewsWithIds.put(R.id.location_image_view, 18)
            viewsWithIds.put(R.id.location_icon_text_bottom_barrier, 19)
            viewsWithIds.put(R.id.map, 20)
            viewsWithIds.put(R.id.location_section_bottom_margin, 21)
        }
    }
}
