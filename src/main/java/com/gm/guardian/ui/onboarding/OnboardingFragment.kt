/*
 * Shows the onboarding cards in a Compose view and reports each page change through the view
 * model's trackEvent, using the latest card list received.
 */
package com.gm.guardian.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding

import lifecycle.FragmentResultListener
import onboarding.OnboardingViewModel
import app.review.BaseFragment
import viewmodel.ViewModelFactoryProvider

class OnboardingFragment : BaseFragment<OnboardingViewModel, ViewDataBinding>(),
    FragmentResultListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(
            OnboardingViewModel::class.java,
        )
        viewModel.onboardingCards.observe(viewLifecycleOwner) { items = it }
        return ComposeView(requireContext()).apply {
            // Page changes before the first card list arrives are not tracked, because items is
            // still null then.
            setContent { OnboardingContent(viewModel, pageChanged = { page -> items?.let { cards -> trackPageChange(cards, page, viewModel::trackEvent) } }) }
        }
    }
    /**
     * Holds the most recent card list from the view model and is replaced on every emission.
     */
    var items: List<*>? = null
}
