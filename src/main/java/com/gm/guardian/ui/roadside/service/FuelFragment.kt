/*
 * Builds the fuel-service screen of the roadside flow from the FUEL entries of the request view
 * model shared across the roadside graph. onCreateView inflates the layout, gets a
 * BackNavViewModel, copies the shared state into it and binds it to the layout. The options menu
 * and its clicks go to a NavigationExitHelper that is also created in onCreateView.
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
import app.binding2.RoadsideFuelBinding
import app.review.BaseFragment
import app.roadside.RoadsideRequestViewModel
import app.roadside3.BackNavViewModel
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.onstar.guardian.R
import lifecycle.FragmentResultListener

class FuelFragment : BaseFragment<BackNavViewModel, RoadsideFuelBinding>(), FragmentResultListener {

    /**
     * Assigned in onCreateView; the menu callbacks below dereference it, so they must not run
     * before the view is created.
     */
    lateinit var exitHelper: NavigationExitHelper

    // Request state shared by the screens of the roadside navigation graph
    private val requestViewModel: RoadsideRequestViewModel by navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentFuel = inflater.inflate(R.layout.fragment_fuel, container, false)
        dataBinding = RoadsideFuelBinding.bind(fragmentFuel)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(BackNavViewModel::class.java)

        exitHelper = NavigationExitHelper(this, "FuelFragment", FlowType.ROAD_SIDE_FLOW)
        viewModel.currentState = requestViewModel
        // A null call header becomes an empty string, so currentCustomerId is never null.
        viewModel.currentCustomerId = requestViewModel.retrieveCallHeader(RoadsideServiceType.FUEL) ?: ""
        // The stored vehicle type is parsed with toInt and used as a string resource id, so it
        // must hold a numeric id: a null value falls back to "", and a non-numeric one throws
        // NumberFormatException.
        viewModel.currentVehicleId = requestViewModel.retrieveVehicleType(RoadsideServiceType.FUEL)?.run { getString(toInt()) }
                ?: ""
        dataBinding.viewModel = viewModel

        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null answer means the helper did not handle the item, so the default handling decides.
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }
}
