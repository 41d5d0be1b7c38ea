/*
 * Shows a loading screen whose view model's progressVisibility drives the host activity's progress
 * bar through AppBarItemsListener. onAttach requires the host to implement that listener. When the
 * loading-indicator feature flag is on, the screen is rendered with Compose; otherwise a
 * data-bound layout observes consent state and logs an Adobe state event. A fragment result
 * cancels the child coroutines of the view model's scope before the default handling runs.
 */
package com.gm.guardian.ui.fenviZo

import kotlinx.coroutines.cancelChildren
import fenvizo.FenviZoCallback
import fenvizo.FenviZoScreen
import fenvizo.FenviZoViewModel
import fenvizo.AppBarItemsListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.binding2.PhotoBinding
import app.review.BaseFragment
import app.review.FunctionObserver
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.util.ActivityInjector
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class FenviZoFragment : BaseFragment<FenviZoViewModel, PhotoBinding>(), FragmentResultListener {

    lateinit var appBarListener: AppBarItemsListener

    /**
     * A host that lacks the interface fails here with a RuntimeException, which guarantees
     * appBarListener is set before onCreateView uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AppBarItemsListener) {
            appBarListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement AppBarItemsListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(FenviZoViewModel::class.java)

        // Tied to viewLifecycleOwner, so the observer stops with the view rather than with the
        // fragment.
        viewModel.progressVisibility.observe(viewLifecycleOwner) {
            if (it) {
                appBarListener.showProgressBar()
            } else {
                appBarListener.hideProgressBar()
            }
        }

        // The Compose branch never assigns dataBinding, never observes consentState and logs no
        // Adobe event.
        return if (viewModel.isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209)) {
            ComposeView(requireContext()).apply {
                setContent {
                    FenviZoScreen(viewModel)
                }
            }
        } else {
            dataBinding = PhotoBinding.bind(inflater.inflate(R.layout.fragment_account_loading, container, false))
            dataBinding.viewModel = viewModel

            viewModel.consentState.observe(viewLifecycleOwner, FunctionObserver(4, FenviZoCallback(this, 1)))

            logAdobeState(GuardianAdobeEvents.OG_CREATING_ACCOUNT_STATE_ADOBE)
            dataBinding.root
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // cancelChildren stops the running child jobs but leaves the scope's own job active, so
        // later launches in the scope still work.
        viewModel.scope.coroutineContext.cancelChildren()
        super.onFragmentResult(requestKey, result)
    }
}
