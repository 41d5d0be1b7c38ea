/*
 * Shows the video screen for a CRM alert, in Compose, for an alert passed in the fragment
 * arguments. onCreateView builds the view model, stores the alert on it and launches media loading
 * in the view model's scope before it returns the ComposeView, so loading starts before the UI is
 * drawn. onViewCreated then observes the view model's stateFlow under the view's lifecycle owner.
 */
package com.gm.guardian.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding

import base.BaseFragment
import app.background.ObserverDispatcher
import app.home.CrmAlertViewModel
import home.CrmVideoAlertScreen
import lifecycle.FragmentResultListener

import com.gm.guardian.data.remote.guardian.model.crm.CrmAlert

import kotlinx.coroutines.launch

import viewmodel.ViewModelFactoryProvider

class CrmVideoAlertFragment : BaseFragment<CrmAlertViewModel, ViewDataBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(CrmAlertViewModel::class.java)
        // The arguments must hold a CrmAlertInfo parcelable; if it is missing, the !! throws and
        // the view is never created.
        viewModel.crmAlert = arguments?.getParcelable<CrmAlert>("CrmAlertInfo")!!
        viewModel.scope.launch { viewModel.loadAlertMedia() }
        return ComposeView(requireContext()).apply {
            setContent {
                CrmVideoAlertScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateFlow.observe(viewLifecycleOwner, ObserverDispatcher(this, 5))
    }
}
