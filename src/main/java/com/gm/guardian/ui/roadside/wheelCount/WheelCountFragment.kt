/*
 * Sets up the wheel-count step of the roadside request flow. It inflates the form layout, binds it
 * to a RoadsideFormViewModel and links that model to a RoadsideRequestViewModel shared across the
 * roadside navigation graph. onCreateView must run before onViewCreated and the menu callbacks,
 * because it creates exitHelper and the view model that they use. Advisor events from the form
 * model go to a RoadsidePhoneCallHelper, which takes the country code from the shared request.
 */
package com.gm.guardian.ui.roadside.wheelCount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import app.binding2.RoadsideServiceFormBinding
import app.review.BaseFragment
import app.roadside.RoadsidePhoneCallHelper
import app.roadside.RoadsideRequestViewModel
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import javax.inject.Inject
import lifecycle.Injectable
import roadside.RoadsideFormViewModel
import viewmodel.ViewModelFactoryProvider

class WheelCountFragment : BaseFragment<RoadsideFormViewModel, RoadsideServiceFormBinding>(), Injectable {

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    /**
     * Built in onViewCreated from the injected phoneCallUtil, the shared request's country code
     * and exitHelper.
     */
    lateinit var actionHandler: RoadsidePhoneCallHelper

    /**
     * Created in onCreateView, and the exit menu and item handling use it, so they need the view
     * to exist first.
     */
    lateinit var exitHelper: NavigationExitHelper

    val viewModelLazy: Lazy<RoadsideRequestViewModel>

    init {
        // Scoped to the roadside nav graph, so the request state is shared by the flow's screens
        viewModelLazy = navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wheel_count, container, false)
        dataBinding = RoadsideServiceFormBinding.bind(view)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(RoadsideFormViewModel::class.java)
        exitHelper = NavigationExitHelper(this, "WheelCountFragment", FlowType.ROAD_SIDE_FLOW)
        // Points the form model at the graph-scoped request, so choices made on this screen land
        // in the shared state.
        viewModel.requestState = viewModelLazy.value
        dataBinding.viewModel = viewModel
        viewModel.advisorAvailable = arguments?.get("add-new-vehicle-key") as Boolean?
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The helper returns null for items it does not handle, and those fall back to the default
        // handling.
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads actionHandler only when an event arrives. LiveData delivers only once
        // the view lifecycle has started, which comes after the assignment below.
        viewModel.advisorEvent.observe(viewLifecycleOwner) { actionHandler.handleContact(it) }
        actionHandler = RoadsidePhoneCallHelper(
            this,
            phoneCallUtil,
            viewModelLazy.value.countryCode,
            exitHelper
        )
    }
}
