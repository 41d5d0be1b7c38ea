/*
 * Binds a success screen whose only action is a continue button. Its tap reaches onIndexSelected
 * through a click callback built in init. The binding watches no observable data, so the
 * full-rebind bit 0x2 is the only one executeBindings reads.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.ViewDataBinding
import app.binding.callback.ClickAction
import app.binding.callback.IndexCallback
import com.gm.guardian.common.components.ScreenHeader
import com.google.android.material.button.MaterialButton
import com.onstar.guardian.R
import drive.data.BundleUtils
import app.roadside.vehicleinfo.VehicleInfoEvent

class VehicleAddedSuccessBinding private constructor(view: View, bindings: Array<Any?>) : ScreenHeaderBinding(null, view, bindings[4] as ScreenHeader, bindings[5] as TextView), IndexCallback {
  /**
   * Starts with every bit set; init's invalidateAll replaces them with 0x2, the click-wiring bit.
   */
  var dirtyFlags: Long = -1L
  val continueButton: MaterialButton
  val clickCallback: ClickAction

  constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 7, null, idMap))

  init { 
    bindings[3] as Guideline
    bindings[2] as Guideline
    bindings[6] as View
    (bindings[0] as ConstraintLayout).setTag(null)
    continueButton = bindings[1] as MaterialButton
    continueButton.setTag(null)
    view.setTag(R.id.dataBinding, this)
    clickCallback = ClickAction(1, 0, this)
    this.invalidateAll()
  }
  /**
   * Chooses the next screen from roadsideWebURL. An empty value emits the call-advisor dialog
   * event, and the exact value "ROADSIDE_NATIVE" opens the native service selection. Any other
   * value opens the web screen with that value in the bundle under "road_side_web_url". Without a
   * view model the tap does nothing, and sourceIndex is not read.
   */
  override fun onIndexSelected(sourceIndex: Int) {
    val viewModel = this.viewModel
    if (viewModel != null) {
      if (viewModel.roadsideWebURL.isNotEmpty()) {
        if (viewModel.roadsideWebURL == "ROADSIDE_NATIVE") {
          viewModel.navigate(R.id.action_vehicleAddedSuccess_to_selectService)
        } else {
          val webUrl = viewModel.roadsideWebURL
          viewModel.navigate(R.id.action_vehicleAddedSuccess_to_roadsideWeb, BundleUtils.bundleOf(Pair("road_side_web_url", webUrl)))
        }
      } else {
        viewModel.navigationEvents.emit(VehicleInfoEvent.SHOW_CALL_ADVISOR_DIALOG)
      }
    }
  }
  /**
   * Only attaches the click callback, and only on a full rebind.
   */
  public override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
        dirtyFlags = this.dirtyFlags
        this.dirtyFlags = 0L
    }
    if ((dirtyFlags and 0x2L) != 0L) {
        this.continueButton.setOnClickListener(clickCallback)
    }
  }
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        return dirtyFlags != 0L
    }
  }
  override fun invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L
    }
    requestRebind()
  }
  /**
   * No observable fields are registered, so every change notification returns false and never
   * triggers a rebind.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
        else -> false
    }
  }
  companion object {
    /**
     * Slots 2–6 are found by view id. Only the header and subtitle go to the base class; the other
     * slots are cast in init.
     */
    @JvmField
    val idMap: SparseIntArray = SparseIntArray().apply {
        put(R.id.guideline_start, 2)
        put(R.id.guideline_end, 3)
        put(R.id.header, 4)
        put(R.id.txt_vehicle_added_subtitle, 5)
        put(R.id.success_check, 6)
    }
  }
}
