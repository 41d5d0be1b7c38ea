/*
 * A splash fragment that starts a session and routes the view model's events into the nav graph's
 * shared request state. onCreateView binds the layout, gets RoadsideViewModel, creates the exit
 * helper and copies an optional session id and pending action from the arguments into the view
 * model. onViewCreated then builds the call helper, registers the event observer and may launch
 * loadSession. The observer is registered only after callHelper and exitHelper exist, so every
 * event branch can use them.
 */
package com.gm.guardian.ui.roadside

import dialog.ClickAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.gm.guardian.ui.roadside.confirm.ErrorEvent
import app.binding2.OverlayBinding
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideRequestStateViewModel
import app.roadside.RoadsideViewModel
import app.roadside.ServiceRequestEvent
import app.roadside.SessionEvent
import app.roadside.VehiclesEvent
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class SplashFragment : BaseFragment<RoadsideViewModel, OverlayBinding>(),
        FragmentResultListener {

    /**
     * Created in onCreateView, not injected. The call helper and error handling both depend on it,
     * so it must exist before onViewCreated runs.
     */
    lateinit var exitHelper: NavigationExitHelper

    @Inject
    lateinit var phoneCallUtil: PhoneCallUtil

    /**
     * Built in onViewCreated from the injected phone utility, the shared country code and
     * exitHelper.
     */
    lateinit var callHelper: RoadsidePhoneCallHelper

    /**
     * Scoped to roadside_nav_graph, so other fragments in that graph share this instance and see
     * the vehicles and session written here.
     */
    private val requestStateModel: RoadsideRequestStateViewModel by navGraphViewModels(
            R.id.roadside_nav_graph
    ) { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_splash_screen, container, false).also {

        dataBinding = OverlayBinding.bind(it)
        // viewModel must be set here, before the argument values are copied into it and before the
        // binding receives it.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(
                RoadsideViewModel::class.java
        )
        exitHelper = NavigationExitHelper(this, "SplashFragment", FlowType.ROAD_SIDE_FLOW)

        (arguments?.get("roadside-splash-session-id") as? Long)?.let { viewModel.sessionId = it }
        (arguments?.get("roadside-splash-session-action") as? ClickAction)?.let { viewModel.pendingAction = it }

        // The qualified this is needed because, inside apply, viewModel names the binding's own
        // property.
        dataBinding.apply {
            viewModel = this@SplashFragment.viewModel
        }
    }.let { dataBinding.root }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        callHelper = RoadsidePhoneCallHelper(
                this,
                phoneCallUtil,
                requestStateModel.countryCode,
                exitHelper
        )

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ErrorEvent -> exitHelper.displayError()
                // The loaded vehicles and the created session go on to the flow's shared state.
                is VehiclesEvent -> requestStateModel.services.value = it.vehicles
                is SessionEvent -> requestStateModel.session = it.session
                // The adviser prompt (RoadsideViewModel.buildAdvisorPrompt): the call dialog with the
                // prompt and its member or account line; its CLOSE leaves the flow.
                is ServiceRequestEvent -> callHelper.showCallDialog(
                        it.messageArg, baseMessageId = it.titleRes, groupMessageId = it.messageRes
                )
            }
        })

        // Start the session only when there is no profile yet or the device is onboarded.
        val profile = viewModel.userDataManager.userProfile
        // Example: a profile with deviceOnboarded false skips loadSession, so no session events
        // come from here. A null profile still loads.
        if (profile == null || profile.deviceOnboarded) {
            viewModel.scope.launch { viewModel.loadSession() }
        }
    }
}
