/*
 * Shows the roadside services the user can pick from. onCreateView binds a PreferencesViewModel,
 * gives it the request view model shared across the roadside graph, and listens for its events so
 * the screen can be left. It also records whether the group size is TWO_OR_THREE. onViewCreated
 * builds the RecyclerView adapter with that flag and fills it with the shared service infos for
 * eligible group sizes. It then creates the phone call helper from the shared vehicle and country
 * data and observes dialog events. The flag is read in onViewCreated, so it relies on onCreateView
 * having run first.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ServiceTypeBinding
import app.bindings.FunctionRefAdapter
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import app.review.BaseFragment
import app.roadside.RoadsidePhoneCallHelper
import app.roadside.RoadsideRequestViewModel
import app.roadside3.DispatchingFunction
import app.roadside3.PreferencesViewModel
import app.roadside3.RoadsideServiceAdapter
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import javax.inject.Inject
import lifecycle.FragmentResultListener
import roadside.GroupSize

class SelectServiceFragment : BaseFragment<PreferencesViewModel, ServiceTypeBinding>(), FragmentResultListener {

    lateinit var exitHelper: NavigationExitHelper
    lateinit var callHandler: RoadsidePhoneCallHelper
    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    // Request state shared by the screens of the roadside navigation graph
    val requestViewModel: RoadsideRequestViewModel by navGraphViewModels(R.id.roadside_nav_graph) { viewModelFactory }

    /**
     * Set in onCreateView and read when the adapter is built in onViewCreated. It stays false
     * unless the group size is TWO_OR_THREE.
     */
    private var twoOrThreeServices = false
    private lateinit var selectServiceUsageSummaryAdapter: RoadsideServiceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        exitHelper.inflateExitMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_select_service, container, false)
        dataBinding = ServiceTypeBinding.bind(view)
        dataBinding.lifecycleOwner = this

        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(PreferencesViewModel::class.java)
        exitHelper = NavigationExitHelper(this, "SelectServiceFragment", FlowType.ROAD_SIDE_FLOW)

        // Must be assigned before the group-size check below, which reads the size through
        // profile.
        viewModel.profile = requestViewModel

        dataBinding.viewModel = viewModel
        viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer {
            it.let(this::onViewModelEvent)
        })

        // For example, a FOUR group gives false here even though its services are still listed,
        // and a null profile also gives false.
        twoOrThreeServices = viewModel.profile?.groupSize == GroupSize.TWO_OR_THREE
        logAdobeState(GuardianAdobeEvents.OG_SELECT_SERVICE_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return exitHelper.onMenuItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    /**
     * Only FINISH acts, matched by identity, and every other event is ignored. When no activity is
     * attached, the back press is skipped.
     */
    private fun onViewModelEvent(engine: PreferencesViewModel.ServiceTypeEvent) {
        if (engine === PreferencesViewModel.ServiceTypeEvent.FINISH) {
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row clicks go to the view model's service tap (its ETA is kept for the rescue status).
        @Suppress("UNCHECKED_CAST")
        selectServiceUsageSummaryAdapter = RoadsideServiceAdapter(FunctionRefAdapter(viewModel, 10) as (RoadsideServiceInfo) -> Unit, twoOrThreeServices)
        // LinearLayoutManager defaults to a vertical list.
        dataBinding.serviceTypeRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = selectServiceUsageSummaryAdapter
        }

        // The used services are only listed for some group sizes
        selectServiceUsageSummaryAdapter.serviceInfos = requestViewModel.let { requestState ->
            when (requestState.groupSize) {
                // Two or three wheels and four show the services; every other group size gets an
                // empty list.
                GroupSize.TWO_OR_THREE, GroupSize.FOUR -> requestState.serviceInfos
                else -> emptyList()
            }
        }
        // Redraws every row for the list that was just assigned.
        selectServiceUsageSummaryAdapter.notifyDataSetChanged()

        // Unlike the other service screens, this helper also receives the shared vehicle and the
        // customer service data from the bootstrap data, which can be null.
        callHandler = RoadsidePhoneCallHelper(
            this,
            phoneCallUtil,
            requestViewModel.countryCode,
            exitHelper,
            requestViewModel.vehicle,
            viewModel.userDataManager.bootstrapData?.customerService
        )
        // A service that can't be requested here shows its dialog (call an advisor, limit reached).
        viewModel.dialogEvent.observe(viewLifecycleOwner) { DispatchingFunction(this, 0).invoke(it) }
    }
}
