/*
 * Shows the confirmation screen after a vehicle is added in the roadside flow. It uses motorcycle
 * texts when the wheel-count argument is TWO_OR_THREE and vehicle texts otherwise. Arguments read
 * in onCreate feed onCreateView, which binds the view model and routes its navigation events
 * either to the navigation controller or to the phone call helper. The helper is only built in
 * onViewCreated. The observer uses viewLifecycleOwner, and LiveData delivers values only once that
 * owner is started, which comes after onViewCreated has set the helper.
 */
package com.gm.guardian.ui.roadside.vehicleInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import app.binding2.ScreenHeaderBinding
import javax.inject.Inject
import results.FragmentResultHandler
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideViewModel
import app.roadside.vehicleinfo.BaseVehicleInfoViewModel
import app.roadside.vehicleinfo.VehicleInfoEvent
import views.applyText
import roadside.GroupSize as WheelCountSelection

class VehicleAddedFragment : BaseFragment<BaseVehicleInfoViewModel, ScreenHeaderBinding>(),
        FragmentResultHandler {

    val roadsideViewModel: RoadsideViewModel by navGraphViewModels(R.id.roadside_nav_graph) {
        viewModelFactory
    }

    private lateinit var roadsideWebURL: String
    private lateinit var numberOfWheels: WheelCountSelection
    private lateinit var exitHelper: NavigationExitHelper

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    lateinit var phoneCallHandler: RoadsidePhoneCallHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both lateinit fields stay unset, and onCreateView reads
        // numberOfWheels, so the arguments are a precondition of this screen.
        arguments?.let {
            numberOfWheels = it.get("wheel-count-key") as WheelCountSelection
            // A missing URL becomes an empty string, not the text "null".
            roadsideWebURL = it.getString("road_side_web_exp_url").orEmpty()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vehicle_added, container, false)
        val binding = ScreenHeaderBinding.bind(view)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this, viewModelFactory).get(BaseVehicleInfoViewModel::class.java)
        // The view model receives the roadside web URL, which may be empty, as its
        // cachedSelection.
        viewModel.cachedSelection = roadsideWebURL
        binding.viewModel = viewModel

        // Only TWO_OR_THREE selects the motorcycle header and subtitle; every other wheel-count
        // value falls into the vehicle branch.
        when (numberOfWheels) {
            WheelCountSelection.TWO_OR_THREE -> {
                binding.header.setHeaderText(R.string.roadside_title_motorcycleAdded)
                binding.subtitleText.applyText(getString(R.string.roadside_subtitle_motorcycleAdded))
            }
            else -> {
                binding.header.setHeaderText(R.string.roadside_title_vehicleAdded)
                binding.subtitleText.applyText(getString(R.string.roadside_subtitle_vehicleAdded))
            }
        }

        // Created here because onViewCreated passes it to the phone call helper.
        exitHelper = NavigationExitHelper(
                this,
                "VehicleAddedFragment",
                FlowType.ROAD_SIDE_FLOW
        )

        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            when (it) {
                // A null value and GoBack are both ignored on this screen.
                null, is RoadsideNavigationEvent.GoBack -> Unit
                is RoadsideNavigationEvent.CallRoadsideAssistance -> phoneCallHandler.call(
                        phoneNumber = it.phoneNumber, telecomEventName = it.telecomEventName
                )
                is RoadsideNavigationEvent.GoToRoadsideServices -> {
                    // Passes this screen's wheel count on, together with the URL carried by the
                    // event.
                    findNavController().navigate(
                            RoadsideServicesFragmentDirections
                                    .actionRoadsideServices(numberOfWheels, it.roadsideWebUrl)
                    )
                }
                is RoadsideNavigationEvent.GoToTrackRescue -> {
                    // Only the event's web URL is passed to the tracking screen.
                    findNavController().navigate(VehicleAddedFragmentDirections
                                    .actionTrackRescue(it.roadsideWebUrl))
                }
                // The screen's binding navigates on continue; without a roadside web experience it
                // asks for the adviser instead.
                VehicleInfoEvent.SHOW_CALL_ADVISOR_DIALOG ->
                    phoneCallHandler.showCallDialog(roadsideViewModel.memberId)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the country code from the nav-graph-scoped roadside view model and the exitHelper
        // that onCreateView set.
        phoneCallHandler = RoadsidePhoneCallHelper(
                this,
                phoneCallUtil,
                roadsideViewModel.countryCode,
                exitHelper,
        )
    }
}
