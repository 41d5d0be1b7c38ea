/*
 * Turns vehicle-info events and actions posted to the fragment into UI. It shows choice dialogs
 * for color, make, model and year, and a message when makes or models are empty. It appends an
 * added vehicle to the roadside service list and shows the call-advisor dialog. Each choice dialog
 * answers through a fragment result under its own request key, which the fragment receives as
 * listener.
 */
package app.roadside.vehicleinfo

import android.os.Bundle
import androidx.lifecycle.Observer
import app.binding2.VehicleInfoBinding
import app.choice.VehicleColorChooserDialog
import app.compat.AppUtils
import dialog.DialogRequest
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.ui.roadside.vehicleInfo.VehicleInfoFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import vehicleinfo.EmptyMakes as NoMakesEvent
import vehicleinfo.EmptyModels as NoModelsEvent

// eventType 0 observes VehicleInfoEvent values, any other value observes VehicleInfoAction values
class VehicleInfoObserver(val fragment: VehicleInfoFragment, val eventType: Int) : Observer<Any?> {

    /**
     * Both casts throw ClassCastException if a value of the other kind reaches this observer.
     */
    override fun onChanged(event: Any?) {
        when (eventType) {
            0 -> {
                when (val vehicleInfoEvent = event as VehicleInfoEvent?) {
                    is ColorsEvent -> {
                        (fragment.dataBinding as VehicleInfoBinding).nameInput.clearFocus()
                        (fragment.dataBinding as VehicleInfoBinding).emailInput.clearFocus()
                        fragment.hideSoftKeyboard()
                        // The listener is registered before the dialog is shown, with the fragment
                        // as lifecycle owner, so the chosen color reaches the fragment and the
                        // listener goes away when the fragment is destroyed.
                        fragment.parentFragmentManager.setFragmentResultListener("vehicle-color", fragment, fragment)
                        val newInstance = VehicleColorChooserDialog()
                        val args = Bundle()
                        args.putString("request_key", "vehicle-color")
                        args.putInt("title", R.string.roadside_vehicleInfo_dialog_color_title)
                        // Choices are sent as the colors' enum names, in list order.
                        args.putStringArrayList("choices", ArrayList(vehicleInfoEvent.colors.map { it.name }))
                        args.putString("initial_selection", vehicleInfoEvent.selectedColor?.name)
                        newInstance.arguments = args
                        newInstance.show(fragment.parentFragmentManager, "guardian-custom-dialog")
                    }
                    is MakesEvent -> {
                        // Make and model dialogs use the shared helper with the same request key
                        // as their listener, and leave focus and keyboard as they are.
                        fragment.parentFragmentManager.setFragmentResultListener("vehicle-make", fragment, fragment)
                        AppUtils.newSingleChoiceDialog(vehicleInfoEvent.makes, R.string.roadside_vehicleInfo_dialog_make_title, "vehicle-make", vehicleInfoEvent.selectedMake).show(fragment.parentFragmentManager, "guardian-custom-dialog")
                    }
                    is ModelsEvent -> {
                        fragment.parentFragmentManager.setFragmentResultListener("vehicle-model", fragment, fragment)
                        AppUtils.newSingleChoiceDialog(vehicleInfoEvent.models, R.string.roadside_vehicleInfo_dialog_model_title, "vehicle-model", vehicleInfoEvent.selectedModel).show(fragment.parentFragmentManager, "guardian-custom-dialog")
                    }
                    is YearsEvent -> {
                        (fragment.dataBinding as VehicleInfoBinding).nameInput.clearFocus()
                        (fragment.dataBinding as VehicleInfoBinding).emailInput.clearFocus()
                        fragment.hideSoftKeyboard()
                        fragment.parentFragmentManager.setFragmentResultListener("vehicle-year", fragment, fragment)
                        AppUtils.newSingleChoiceDialog(vehicleInfoEvent.years, R.string.roadside_vehicleInfo_dialog_year_title, "vehicle-year", vehicleInfoEvent.selectedYear).show(fragment.parentFragmentManager, "guardian-custom-dialog")
                    }
                    is VehicleAddedEvent -> {
                        val roadsideViewModel = fragment.roadsideViewModel
                        // A fresh list is built and assigned rather than changing the current one,
                        // so serviceState observers are notified. Existing vehicles keep their
                        // order and the new one goes last: [A, B] plus C gives [A, B, C], while
                        // null or empty state gives [C].
                        val vehicles = ArrayList<Vehicle>()
                        val serviceState = roadsideViewModel.serviceState
                        if (!serviceState.value.isNullOrEmpty()) {
                            vehicles.addAll(0, serviceState.value!!)
                        }
                        vehicles.add(vehicleInfoEvent.vehicle)
                        // Setting value instead of posting needs the main thread, where LiveData
                        // calls its observers.
                        serviceState.value = vehicles
                    }
                    is NoMakesEvent -> {
                        // Empty makes or models get a message dialog instead of a choice list.
                        fragment.presentDialog(DialogRequest(ParcelableInt(R.string.roadside_vehicleInfo_dialog_noMakesMessage)))
                    }
                    is NoModelsEvent -> {
                        fragment.presentDialog(DialogRequest(ParcelableInt(R.string.roadside_vehicleInfo_dialog_noModelsMessage)))
                    }
                    // A null event is ignored.
                    null -> Unit
                }
            }
            else -> {
                when (event as VehicleInfoAction?) {
                    VehicleInfoAction.SHOW_CALL_ADVISOR_DIALOG -> {
                        // Only this action does anything; it opens the call dialog for the
                        // roadside member id.
                        fragment.phoneCallHelper.showCallDialog(fragment.roadsideViewModel.memberId)
                    }
                    else -> {}
                }
            }
        }
    }
}
