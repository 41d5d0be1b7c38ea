/*
 * Binds the saved-location bottom sheet to HomeViewModel. It shows the selected location's name,
 * address, subtitle, type icon and alerts, and turns taps on the two buttons into view-model
 * actions. A dirty-flag word records what changed: a selectedLocation emission, a newly set view
 * model or a full invalidation. executeBindings() reads and clears that word under a lock and
 * updates only the affected views. Both buttons report back through onIndexSelected() with ids 1
 * and 2, and the taps do nothing until bindViewModel() has supplied a view model.
 */
package app.binding2

import adapters.TextBindingAdapter

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gm.guardian.common.components.SavedLocationAlertIndicator
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationType
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlertDisplay
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.guardian.model.savedLocations.toRequest
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R

import app.binding.callback.IndexCallback
import app.binding.callback.ClickAction
import app.home.HomeViewModel
import app.home.SavedLocationSheetConfig
import app.home.DefaultScreenState
import ui.input.BindingAdapters
import drive.data.BundleUtils

/**
 * Views are taken from the mapBindings() array by slot. Slot 0 is the root, slots 1 to 7 go to
 * SavedLocationBinding, and slots 8 and 9 are the id-only views from sViewsWithIds.
 */
class SavedLocationSheetBinding private constructor(view: View, bindings: Array<Any?>) : SavedLocationBinding(
    null,
    view,
    bindings[3] as TextView?,
    bindings[6] as MaterialButton?,
    bindings[7] as MaterialButton?,
    bindings[5] as TextView?,
    bindings[1] as ImageView?,
    bindings[2] as TextView?,
    bindings[4] as SavedLocationAlertIndicator?
), IndexCallback {

    /**
     * Replaced by 0x4 when init calls invalidateAll().
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mFirstButtonClickListener: ClickAction
    @JvmField
    val mSecondButtonClickListener: ClickAction

    /**
     * Asks for 10 slots, which covers the indices up to 9 used here and in sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds))

    init {
        // Views that only carry an id in the layout; they are looked up but not bound.
        val sheetHandle = bindings[8] as ImageView?
        val geofenceIcon = bindings[9] as ImageView?
        (bindings[0] as ConstraintLayout).tag = null
        addressText.tag = null
        firstButton.tag = null
        secondButton.tag = null
        statusText.tag = null
        iconView.tag = null
        titleText.tag = null
        alertIndicator.tag = null
        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this)
        // The ids 1 and 2 given here are the values onIndexSelected() switches on.
        mFirstButtonClickListener = ClickAction(1, 0, this)
        mSecondButtonClickListener = ClickAction(2, 0, this)
        invalidateAll()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Flags are copied and zeroed in one locked step. A change flagged while the views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: HomeViewModel? = this.viewModel
        // Any of three bits makes the sheet be re-read: 0x1 from onFieldChange(), 0x2 from
        // bindViewModel() and 0x4 from invalidateAll(). Only 0x4 also attaches the click
        // listeners.
        val sheetFlags = 7L and dirtyFlags
        var iconRes = 0
        var type: SavedLocationType? = null
        var address: String? = null
        val alerts: ArrayList<SavedLocationAlertDisplay>?
        val subtitle: String?
        val name: String?
        if (sheetFlags != 0L) {
            val selectedLocation: LiveData<*>? = viewModel?.selectedLocation
            // Slot 0 is the only registration, so selectedLocation emissions are the only
            // observable changes that reach onFieldChange().
            updateLiveDataRegistration(0, selectedLocation)
            // A missing view model or a null value leaves name, address and subtitle null, which
            // clears those texts, and passes icon 0.
            val sheet = selectedLocation?.value as SavedLocationSheetConfig?
            val savedLocation: SavedLocation?
            if (sheet != null) {
                alerts = sheet.alerts
                savedLocation = sheet.savedLocation
                subtitle = sheet.subtitle
            } else {
                subtitle = null
                alerts = null
                savedLocation = null
            }
            if (savedLocation != null) {
                type = savedLocation.type
                name = savedLocation.name
                address = savedLocation.address
            } else {
                address = null
                name = null
            }
            // iconRes stays 0 when there is no location or when its type is null.
            if (type != null) {
                iconRes = type.iconRes
            }
        } else {
            subtitle = null
            alerts = null
            name = null
        }
        if (sheetFlags != 0L) {
            TextBindingAdapter.setText(addressText, address)
            TextBindingAdapter.setText(statusText, subtitle)
            BindingAdapters.setImageResource(iconView, iconRes)
            TextBindingAdapter.setText(titleText, name)
            val indicator: SavedLocationAlertIndicator = alertIndicator
            // Null alerts leave the indicator with whatever data it was last given; it is not
            // cleared.
            if (alerts != null) {
                indicator.setData(alerts)
            }
        }
        // The listeners are fixed objects that read viewModel only at click time, so they need
        // attaching only on a full invalidation.
        if ((dirtyFlags and 4L) != 0L) {
            firstButton.setOnClickListener(mFirstButtonClickListener)
            secondButton.setOnClickListener(mSecondButtonClickListener)
        }
    }

    /**
     * Returns true while any dirty bit is set, including bits raised after the last pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Id 1 opens the location details and id 2 publishes the address for directions; any other id
     * is ignored.
     */
    override fun onIndexSelected(viewId: Int) {
        if (viewId == 1) {
            val viewModel: HomeViewModel? = this.viewModel
            if (viewModel != null) {
                val group: Group? = viewModel.dataManager.groupRepository.currentGroup()
                val sheet = viewModel.selectedLocation.value as SavedLocationSheetConfig?
                val savedLocation: SavedLocation? = sheet?.savedLocation
                // All three must be present: a current group with an id, a known current location
                // and a selected saved location. A null sheet leaves savedLocation null, so that
                // case also takes the error branch.
                if (group?.id != null && viewModel.currentLocation != null && savedLocation != null) {
                    val state = DefaultScreenState.SAVED_LOCATION_DETAILS
                    viewModel.screenState.setValue(state)
                    val hidden = false
                    // The sheet and the overlay are both set to false before navigating.
                    viewModel.sheetVisible.setValue(hidden)
                    viewModel.overlayVisible.setValue(hidden)
                    val request: SavedLocationRequest = savedLocation.toRequest()
                    val isDestinationHome = true
                    // The details screen receives the location as a SavedLocationRequest under
                    // KEY_LOCATION_DATA and true under KEY_IS_DESTINATION_HOME.
                    val pairs = arrayOf<Pair<String, Any?>>(
                        Pair("KEY_LOCATION_DATA", request),
                        Pair("KEY_IS_DESTINATION_HOME", isDestinationHome)
                    )
                    viewModel.navigate(R.id.action_home_to_saved_location_details, BundleUtils.toBundle(pairs))
                } else {
                    // postValue is used here, whereas the success path uses setValue.
                    viewModel.apiError.postValue(GuardianErrorType.GENERAL)
                }
            }
        } else if (viewId == 2) {
            val viewModel: HomeViewModel? = this.viewModel
            if (viewModel != null) {
                val sheet = viewModel.selectedLocation.value as SavedLocationSheetConfig?
                if (sheet != null) {
                    // A null sheet makes this tap do nothing; otherwise only directionsAddress
                    // changes.
                    val address = sheet.savedLocation.address
                    viewModel.directionsAddress.setValue(address)
                }
            }
        }
    }

    /**
     * Only registration slot 0 with property id 0 marks bit 0x1 and returns true; every other call
     * returns false and leaves the flags as they were.
     */
    public override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        var changed = false
        if (i != 0) {
            return false
        }
        val liveData = obj as MutableLiveData<*>?
        if (i2 == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Marks 0x2 so that the next pass re-reads selectedLocation from the new view model and
     * registers it.
     */
    override fun bindViewModel(viewModel: HomeViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    /**
     * Lists views that carry only an id in the layout. They get slots 8 and 9 after the bound
     * slots.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.location_sheet_handle, 8)
            sViewsWithIds.put(R.id.sheet_location_geofence_icon, 9)
        }
    }
}
