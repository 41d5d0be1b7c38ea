/*
 * Binds the fuel step of a roadside request to a BackNavViewModel. The save button follows the
 * model's loading LiveData, and the service form and type view receive two callback objects plus
 * the model's sub text and usage line. Bit 0x1 marks a loading change and 0x4 marks a full rebind;
 * executeBindings takes and clears the bits under a lock. Tapping save stores a FuelService for
 * the chosen fuel type in the shared request state, then navigates to the location step.
 */
package app.binding2

import ui.input.BindingAdapters

import androidx.databinding.DataBindingUtil

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.ScreenHeader
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideFuelType
import com.gm.guardian.ui.roadside.RoadsideServiceForm
import com.gm.guardian.ui.roadside.RoadsideServiceTypeView
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import app.roadside.FuelService
import app.roadside.RequestState
import app.roadside3.BackNavViewModel
import app.roadside.RoadsideRequestViewModel as RoadsideRequestState

/**
 * Slot 0 is the root layout, slots 1–3 go to the base class, and slot 4, the header, is found
 * through idMap.
 */
class RoadsideFuelBinding private constructor(view: View, bindings: Array<Any?>) : RoadsideServiceBinding2(null, view, bindings[3] as MaterialButton, bindings[2] as RoadsideServiceForm, bindings[1] as RoadsideServiceTypeView), IndexCallback {
  /**
   * Created lazily on the first matching pass and reused afterwards; each pass points them at the
   * current view model.
   */
  var fuelTypeListener: RoadsideFuelCallback? = null
  var serviceListener: RoadsideFuelCallback? = null
  /**
   * Starts with every bit set until init's invalidateAll replaces them with 0x4.
   */
  var dirtyFlags: Long = -1L
  val clickCallback: ClickAction

  constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 5, null, idMap))

  init { 
    bindings[4] as ScreenHeader
    (bindings[0] as ConstraintLayout).setTag(null)
    saveButton.setTag(null)
    serviceForm.setTag(null)
    serviceTypeView.setTag(null)
    view.setTag(R.id.dataBinding, this)
    clickCallback = ClickAction(1, 0, this)
    this.invalidateAll()
  }

  /**
   * Runs on a save tap; sourceIndex is not read. The shared request state is cast to
   * RoadsideRequestState before its service is set, so the fuel choice is carried into the
   * location step.
   */
  override fun onIndexSelected(sourceIndex: Int) {
    val viewModel = this.viewModel
    if (viewModel != null) {
      val requestState: RequestState = viewModel.requestState
      // Ignores the tap if no fuel type has been chosen when save is tapped.
      val fuelType: RoadsideFuelType = viewModel.fuelType.value ?: return
      (requestState as RoadsideRequestState).service = FuelService(fuelType)
      viewModel.navigate(R.id.action_fuel_to_roadsideLocation)
    }
  }

  /**
   * Example: when loading turns true, bit 0x1 is set. The 0x7 mask matches, so the button is
   * disabled, but 0x6 does not, so listeners and texts stay as they are. A null loading value
   * unboxes to false, which keeps the button enabled.
   */
  public override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
        dirtyFlags = this.dirtyFlags
        this.dirtyFlags = 0L
    }
    val viewModel = this.viewModel
    var subText: String? = null
    var fuelTypeListener: RoadsideFuelCallback? = null
    var serviceListener: RoadsideFuelCallback? = null
    var usageString: String? = null
    var viewModelSubText: String? = null
    var subTextGone = false
    var buttonEnabled = false
    if ((dirtyFlags and 0x7L) != 0L) {
        val loading = viewModel?.loading
        updateLiveDataRegistration(0, loading)
        buttonEnabled = !ViewDataBinding.safeUnbox(loading?.value)
        // Listeners and texts are read only for bits other than loading; with no view model they
        // stay null.
        if ((dirtyFlags and 0x6L) != 0L) {
            if (viewModel != null) {
                fuelTypeListener = this.fuelTypeListener
                if (fuelTypeListener == null) {
                    fuelTypeListener = RoadsideFuelCallback(1)
                    this.fuelTypeListener = fuelTypeListener
                }
                fuelTypeListener.viewModel = viewModel
                serviceListener = this.serviceListener
                if (serviceListener == null) {
                    serviceListener = RoadsideFuelCallback(0)
                    this.serviceListener = serviceListener
                }
                serviceListener.viewModel = viewModel
                viewModelSubText = viewModel.subText
                usageString = viewModel.usageString
            }
            // A null sub text hides the sub line and is passed on as an empty string: null gives
            // "" with subTextGone true.
            subTextGone = viewModelSubText == null
            dirtyFlags = dirtyFlags or if (subTextGone) 0x10L else 0x8L
        }
    }
    if ((dirtyFlags and 0x6L) != 0L) {
        subText = if (subTextGone) "" else viewModelSubText
    }
    if ((dirtyFlags and 0x7L) != 0L) {
        BindingAdapters.setButtonEnabled(saveButton, buttonEnabled)
    }
    // The click callback is attached only on a full rebind.
    if ((dirtyFlags and 0x4L) != 0L) {
        this.saveButton.setOnClickListener(clickCallback)
    }
    if ((dirtyFlags and 0x6L) != 0L) {
        BindingAdapters.setPrimaryEventTrigger(serviceForm, fuelTypeListener)
        BindingAdapters.setSecondaryEventTrigger(serviceForm, serviceListener)
        BindingAdapters.setServiceTypeText(serviceTypeView, subText)
        serviceTypeView.setSubTextGone(subTextGone)
        serviceTypeView.setSummaryText(usageString)
    }
  }
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        return dirtyFlags != 0L
    }
  }
  /**
   * Sets only the full-rebind bit. 0x4 lies inside both the 0x7 and 0x6 masks, so the next pass
   * refreshes everything.
   */
  override fun invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L
    }
    requestRebind()
  }
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
        0 -> onChangeViewModelLoading(`object` as LiveData<*>?, fieldId)
        else -> false
    }
  }
  /**
   * Marks the loading bit, so the next pass refreshes only the button state.
   */
  private fun onChangeViewModelLoading(viewModelLoading: LiveData<*>?, fieldId: Int): Boolean {
    // 0 is BR._all
    if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }
    return false
  }
  companion object {
        /** The binding of a root view inflated from this binding's layout. */
        @JvmStatic
        fun bind(view: View): RoadsideFuelBinding = DataBindingUtil.bind(view)!!

    @JvmField
    val idMap: SparseIntArray = SparseIntArray().apply {
        put(R.id.header, 4)
    }
  }
}

// The fuel screen's state under the names the binding reads: the shared roadside request, the
// service's usage line (the call header) and how it is charged.
private val BackNavViewModel.requestState: RequestState get() = currentState!!
private val BackNavViewModel.subText: String? get() = currentCustomerId
private val BackNavViewModel.usageString: String? get() = currentVehicleId
/**
 * Reads and writes selectedService directly; onIndexSelected sets it to the chosen FuelService
 * before navigating.
 */
private var RoadsideRequestState.service
    get() = selectedService
    set(value) {
        selectedService = value
    }
