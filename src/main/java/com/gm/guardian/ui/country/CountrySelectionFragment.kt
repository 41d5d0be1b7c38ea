/*
 * Shows the country picker screen. onCreateView inflates and binds the layout, gets
 * CountrySelectionViewModel, reads the onboarding flag from the arguments and logs an analytics
 * state. onViewCreated then builds a CountryAdapter over every CountryOption, with a
 * (CountryOption) -> Unit callback built around the view model. It also observes the view model's
 * country code and navigation event. The answer to the retry dialog comes back as a fragment
 * result under the retry request key, where logout and retry are handled and other keys go to the
 * base class.
 */
package com.gm.guardian.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.bindings.FunctionRefAdapter
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import country.selection.CountryAdapter
import country.selection.CountryOption
import country.selection.CountrySelectionObserver
import country.selection.showProgress
import app.binding2.CountrySelectionBinding
import dialog.ClickAction
import lifecycle.FragmentResultListener
import app.compat.AppUtils
import kotlinx.coroutines.launch
import viewmodel.ViewModelFactoryProvider

class CountrySelectionFragment : BaseFragment<CountrySelectionViewModel, CountrySelectionBinding>(), FragmentResultListener {
    lateinit var countryAdapter: CountryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_country_selection, group, false)
        dataBinding = CountrySelectionBinding.bind(root)
        dataBinding.lifecycleOwner = this
        // viewModel must be assigned here, before onViewCreated, because the adapter and observers
        // there read it.
        this.viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(CountrySelectionViewModel::class.java)
        dataBinding.viewModel = viewModel
        // This key must match the one the view model posts with its retry dialog, or retry and
        // logout answers would reach super instead.
        setFragmentResultListeners("CountrySelectionFragment:retry-dialog-request-key")
        // A missing arguments bundle or missing flag yields false, which replaces the view model's
        // default of true.
        viewModel.onboarding = arguments?.getBoolean("isOnboarding", false) ?: false
        logAdobeState(GuardianAdobeEvents.OG_COUNTRY_SELECTION_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = AppUtils.parseResultEnum(result)

        if (requestKey == "CountrySelectionFragment:retry-dialog-request-key") {
            when (action) {
                ClickAction.LOGOUT -> logout(true)
                ClickAction.RETRY -> {
                    val viewModel = viewModel
                    // Runs the retry on the view model's coroutine scope
                    viewModel.scope.launch { viewModel.showProgress() }
                }
                else -> {
                    logUnhandledOnFragmentResultDialogAction("CountrySelectionFragment", requestKey, action)
                }
            }
        } else {
            super.onFragmentResult(requestKey, result)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        countryAdapter = CountryAdapter(CountryOption.values().toList(), FunctionRefAdapter(viewModel, 5) as (CountryOption) -> Unit)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment lives on.
        viewModel.countryCodeLiveData.observe(viewLifecycleOwner, CountrySelectionObserver(this, 0))
        viewModel.navigationEvent.observe(viewLifecycleOwner, CountrySelectionObserver(this, 1))
        // The list gets its adapter only after the observers are registered, and the adapter is
        // created fresh each time the view is made.
        dataBinding.countryList.adapter = countryAdapter
    }
}
