/*
 * Shows the tire-change roadside screen: it inflates and binds the layout, creates a
 * RoadsideServiceViewModel and fills it from the RoadsideViewModel shared across the roadside
 * navigation graph, using the TIRE service type. Call events from the view model are passed to a
 * RoadsidePhoneCallHelper, and the options menu is handed to a NavigationExitHelper. The helpers
 * are created in lifecycle order, exitHelper in onCreateView and serviceHelper in onViewCreated.
 * Both are lateinit, so each can only be used after the callback that assigns it.
 */
package com.gm.guardian.ui.roadside.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import app.binding2.RoadsideServiceBinding
import javax.inject.Inject
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideViewModel
import app.roadside3.RoadsideServiceViewModel
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class TireChangeFragment : BaseFragment<RoadsideServiceViewModel, RoadsideServiceBinding>(),
        FragmentResultListener {
    // Request state shared by the screens of the roadside navigation graph
    private val rescueViewModel: RoadsideViewModel by navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }
    private lateinit var exitHelper: NavigationExitHelper
    private lateinit var serviceHelper: RoadsidePhoneCallHelper

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tire_change, container, false)
        dataBinding = RoadsideServiceBinding.bind(view)
        dataBinding.setLifecycleOwner(viewLifecycleOwner)
        viewModel =
            ViewModelFactoryProvider(
                this,
                viewModelFactory
            ).get(RoadsideServiceViewModel::class.java)

        exitHelper = NavigationExitHelper(this, TAG, FlowType.ROAD_SIDE_FLOW)

        viewModel.customer = rescueViewModel
        // A null result falls back to an empty string, here and for accessToken below.
        viewModel.vin = rescueViewModel.retrieveCallHeader(RoadsideServiceType.TIRE) ?: ""
        // The looked-up value is converted to an Int and used as a string resource id.
        viewModel.accessToken =
            rescueViewModel.retrieveVehicleType(RoadsideServiceType.TIRE)
                ?.let { getString(it.toInt()) } ?: ""

        // Each emitted value is passed to serviceHelper, which is assigned in onViewCreated.
        viewModel.callAdvisorEventState.observe(viewLifecycleOwner) {
            serviceHelper.call(it)
        }

        dataBinding.viewModel = viewModel
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null result from exitHelper means it did not handle the item, so the default handling
        // runs.
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serviceHelper =
            RoadsidePhoneCallHelper(this, phoneCallUtil, rescueViewModel.countryCode,
                    exitHelper)
    }

    private companion object {
        const val TAG = "TireChangeFragment"
    }
}
