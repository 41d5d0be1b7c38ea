/*
 * Builds the lockout screen of the roadside flow from the LOCKOUT entries of the request view
 * model shared across the roadside graph. onCreateView binds a NavBarViewModel as the layout's
 * events and copies the call header and vehicle type into it. It also attaches one LockoutObserver
 * to each of the view model's three event streams, each observer tagged with its own index.
 * onViewCreated later builds the phone call helper from the shared country code and the exit
 * helper that onCreateView created.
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
import app.binding2.LockoutBinding
import app.review.BaseFragment
import app.roadside.RoadsidePhoneCallHelper
import app.roadside.RoadsideRequestViewModel
import app.roadside3.LockoutObserver
import app.roadside3.NavBarViewModel
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import javax.inject.Inject
import lifecycle.FragmentResultListener

class LockoutFragment : BaseFragment<NavBarViewModel, LockoutBinding>(), FragmentResultListener {

    lateinit var exitHelper: NavigationExitHelper
    lateinit var callHandler: RoadsidePhoneCallHelper
    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    // Request state shared by the screens of the roadside navigation graph
    val requestViewModel: RoadsideRequestViewModel by navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on the options-menu callbacks, which go to the exit helper.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentLockout = inflater.inflate(R.layout.fragment_lockout, container, false)
        dataBinding = LockoutBinding.bind(fragmentLockout)
        dataBinding.lifecycleOwner = this
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(NavBarViewModel::class.java)

        exitHelper = NavigationExitHelper(this, "LockoutFragment", FlowType.ROAD_SIDE_FLOW)
        viewModel.profile = requestViewModel
        dataBinding.events = viewModel

        // The call header is stored as returned, so firstId can receive null here, unlike the
        // fallback used for secondId.
        viewModel.firstId = requestViewModel.retrieveCallHeader(RoadsideServiceType.LOCKOUT)
        // The vehicle type is parsed as an Int string resource id: null gives "", and a
        // non-numeric value throws NumberFormatException.
        viewModel.secondId = requestViewModel.retrieveVehicleType(RoadsideServiceType.LOCKOUT)
            ?.run { getString(this.toInt()) } ?: ""

        // The second argument tells the observers apart: 0 for secondaryEvents, 1 for
        // tertiaryEvents and 2 for primaryEvents.
        viewModel.secondaryEvents.observe(viewLifecycleOwner, LockoutObserver(this, 0))
        viewModel.tertiaryEvents.observe(viewLifecycleOwner, LockoutObserver(this, 1))
        viewModel.primaryEvents.observe(viewLifecycleOwner, LockoutObserver(this, 2))

        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null result from the helper falls through to the default handling.
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built after the view exists, from the shared country code and the exit helper assigned
        // in onCreateView.
        callHandler = RoadsidePhoneCallHelper(this, phoneCallUtil, requestViewModel.countryCode, exitHelper)
    }

    companion object {
        const val defaultValue = 0
    }
}
