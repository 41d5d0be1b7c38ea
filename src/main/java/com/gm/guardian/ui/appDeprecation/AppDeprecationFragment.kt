/*
 * Shows the app deprecation screen as a Compose view. While the view exists, it holds the
 * activity-scoped help view model's progress indicator on. onCreateView creates both view models,
 * turns the indicator on and starts observing password reset requests and reconnect calls.
 * onDestroyView turns the indicator back off.
 */
package com.gm.guardian.ui.appDeprecation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import app.review.FunctionObserver
import app.deprecation.DeprecationComposables
import help.DefaultHelpContent
import lifecycle.FragmentResultListener
import app.support3.HelpViewModel
import viewmodel.ViewModelFactoryProvider

class AppDeprecationFragment :   BaseFragment<AppDeprecationViewModel, ViewDataBinding>() , FragmentResultListener {

    private val defaultHelpContent = DefaultHelpContent.instance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setViewModel(ViewModelFactoryProvider(this, viewModelFactory).get(AppDeprecationViewModel::class.java))

        // Obtained from the activity, so this fragment and other users of HelpViewModel in the
        // same activity share one instance.
        helpBottomSheetViewModel =
            ViewModelFactoryProvider(requireActivity()).get(HelpViewModel::class.java)
        helpBottomSheetViewModel.setProgressIndicator(true)

        // Each password reset request from the help sheet opens the login help dialog with this
        // fragment as its host.
        helpBottomSheetViewModel.passwordResetRequestedLive.observe(viewLifecycleOwner,
            FunctionObserver {
                DialogService.presentLoginHelp(it, this)
            })

        defaultHelpContent.callReconnecting.observe(viewLifecycleOwner,
            FunctionObserver { reconnecting ->  })

      return ComposeView(requireContext()).apply {
            setContent { AppDeprecationScreen() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helpBottomSheetViewModel.setProgressIndicator(false)
    }

    /**
     * Assigned in onCreateView, so onDestroyView depends on onCreateView having run first.
     */
    private lateinit var helpBottomSheetViewModel: HelpViewModel
}
