/*
 * Builds the existing-plan screen. It inflates and binds the layout, attaches a view model from
 * the fragment's factory, and logs a state event and a sign-up event. It then returns either the
 * bound root or a Compose view, depending on a remote feature value. The bound layout is always
 * created and wired, even when the Compose branch is the one shown.
 */
package com.gm.guardian.ui.existingPlan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import base.BaseFragment
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.local.GuardianLogEvent
import com.gm.guardian.util.ExperimentVariation
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import app.binding2.ExistingPlanBinding
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class ExistingPlanFragment : BaseFragment<ExistingPlanViewModel, ExistingPlanBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_existing_plan, container, false)
        dataBinding = ExistingPlanBinding.bind(rootView)
        // The view model must exist before it is handed to the binding and before the feature
        // value is read through it below.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(ExistingPlanViewModel::class.java)
        dataBinding.apply {
            viewModel = this@ExistingPlanFragment.viewModel
        }
        logAdobeState(GuardianAdobeEvents.OG_EXISTING_PLAN_STATE_ADOBE)
        // Both events are logged on every call to onCreateView, so they fire again whenever the
        // view is recreated, not only on first entry.
        logGuardianEvent(GuardianLogEvent.SIGNUP_GETSTARTED_SUCCESS)

        // The yes/no variant of the experiment is drawn with Compose instead of the bound layout
        return when (viewModel.featureFlagProvider
            .getFeatureValue(FeatureFlag.CREATE_FAMILY_SCREEN_EXPERIMENT) as? String) {
            ExperimentVariation.YES_NO_SCREEN.variation -> ComposeView(requireContext()).apply {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // which ties it to the fragment's view rather than to window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ExistingPlanContent(
                        fragment = this@ExistingPlanFragment,
                    )
                }
            }
            else -> dataBinding.root
        }
    }
}
