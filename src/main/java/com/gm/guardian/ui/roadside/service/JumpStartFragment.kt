/*
 * Builds the jump-start screen of the roadside flow, which reads the BATTERY entries of the
 * request view model shared across the roadside graph. onCreateView binds a NextActionViewModel,
 * gives it that shared state and creates the exit helper used by the options menu. onViewCreated
 * then passes each next-action value from the view model to a RoadsidePhoneCallHelper. That helper
 * is built from the shared country code and the same exit helper, so onCreateView must run first.
 */
package com.gm.guardian.ui.roadside.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import app.binding2.RoadsideServiceTypeBinding
import app.review.BaseFragment
import app.roadside.RoadsidePhoneCallHelper
import app.roadside.RoadsideRequestViewModel
import app.roadside3.NextActionViewModel
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceType
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import javax.inject.Inject
import lifecycle.FragmentResultListener

class JumpStartFragment : BaseFragment<NextActionViewModel, RoadsideServiceTypeBinding>(), FragmentResultListener {

    lateinit var exitHelper: NavigationExitHelper
    lateinit var callHandler: RoadsidePhoneCallHelper
    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    // Request state shared by the screens of the roadside navigation graph
    private val requestViewModel: RoadsideRequestViewModel by navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the menu callbacks below are never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_jump_start, container, false)
        dataBinding = RoadsideServiceTypeBinding.bind(view)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(NextActionViewModel::class.java)

        exitHelper = NavigationExitHelper(this, "JumpStartFragment", FlowType.ROAD_SIDE_FLOW)
        viewModel.profile = requestViewModel
        // Jump start is looked up under the BATTERY service type, and a missing call header
        // becomes "".
        viewModel.pendingRequestId = requestViewModel.retrieveCallHeader(RoadsideServiceType.BATTERY) ?: ""
        // The vehicle type is parsed as an Int string resource id: null gives "", and a
        // non-numeric value throws NumberFormatException.
        viewModel.pendingVehicleId = requestViewModel.retrieveVehicleType(RoadsideServiceType.BATTERY)?.run { getString(toInt()) }
                ?: ""
        dataBinding.viewModel = viewModel

        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A null result from the helper means the item is not one of its own, so the default
        // handling runs.
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only once the view lifecycle is at least started, which happens
        // after onViewCreated returns. As a result, callHandler is assigned on the next line
        // before any value reaches it.
        viewModel.nextActionLiveData.observe(viewLifecycleOwner, Observer { callHandler.handleContact(it) })
        callHandler = RoadsidePhoneCallHelper(this, phoneCallUtil, requestViewModel.countryCode, exitHelper)
    }
}
