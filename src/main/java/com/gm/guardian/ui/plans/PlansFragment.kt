/*
 * Shows the plans screen. It inflates and binds the layout, gets PlansViewModel from the injected
 * factory and hands it to the binding, then reacts to the view model's one-shot events. Offer
 * events become navigation, and intent events become started activities. Loading the primary plan
 * is launched once the view exists. onCreateView must run first, because it assigns the viewModel
 * and dataBinding that onViewCreated reads.
 */
package com.gm.guardian.ui.plans

import com.gm.guardian.data.remote.guardian.model.OfferType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.onstar.guardian.R
import viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.launch
import app.binding2.PlansBinding
import lifecycle.FragmentContract
import app.review.BaseFragment

class PlansFragment : BaseFragment<PlansViewModel, PlansBinding>(), FragmentContract {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_plans, container, false)
        PlansBinding.bind(rootView).also {
            dataBinding = it
        }
        // The view model is assigned here so that the binding on the next line and the observers
        // in onViewCreated find it already set.
        ViewModelFactoryProvider(this, viewModelFactory)[PlansViewModel::class.java].also { viewModel = it }
        return dataBinding.also {
            it.viewModel = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.offerEvents.observe(viewLifecycleOwner, ({ offerType: OfferType? ->
            when (offerType) {
                // A null event, or any offer type other than RETAIL and TRIAL, leaves the screen
                // as it is.
                null -> {}
                OfferType.RETAIL -> {
                    val direction = PlansFragmentDirections.actionPlansFragmentToCommerceOfferFragment()
                    navigate(direction)
                }
                OfferType.TRIAL -> {
                    val direction = PlansFragmentDirections.actionPlansFragmentToPlanOfferFragment()
                    navigate(direction)
                }
                else -> {}
            }
            Unit
        }))
        viewModel.intentEvent.observe(viewLifecycleOwner) { intent -> if (intent != null) startActivity(intent) }
        val plansViewModel = viewModel
        // The load runs on the view model's scope, so it is tied to the view model's lifetime
        // rather than this view's.
        plansViewModel.scope.launch { plansViewModel.loadPrimaryPlan() }
    }
}
