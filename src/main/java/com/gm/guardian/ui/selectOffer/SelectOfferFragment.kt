/*
 * Builds the offer-selection screen as either a Compose UI or a data-bound layout, chosen by the
 * view model's offer-experiment check. onCreateView always inflates the layout, creates the view
 * model and puts it into the binding before choosing, so the binding holds the view model on both
 * paths. On the layout path, onViewCreated gives each offer a callback that forwards the pick to
 * selectOffer and also registers a SelectOfferObserver. The onboarding reminder is scheduled on
 * both paths.
 */
package com.gm.guardian.ui.selectOffer

import selectoffer.SelectOfferObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding2.SelectOfferBinding
import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import app.review.BaseFragment
import app.viewmodel.ViewModelFactoryProvider
import com.onstar.guardian.R
import lifecycle.FragmentResultListener

class SelectOfferFragment :
    BaseFragment<SelectOfferViewModel, SelectOfferBinding>(),
    FragmentResultListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_select_offer, container, false)
        setDataBinding(SelectOfferBinding.bind(rootView))
        setViewModel(ViewModelFactoryProvider(this, viewModelFactory).get(SelectOfferViewModel::class.java))
        dataBinding.viewModel = viewModel
        return if (viewModel.isNewOfferUi()) {
            ComposeView(requireContext()).apply {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // so it follows the fragment's view lifecycle rather than window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    SelectOfferContent(viewModel = viewModel)
                }
            }
        } else {
            dataBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!viewModel.isNewOfferUi()) {
            viewModel.offers.observe(viewLifecycleOwner) {
                // Runs on every new offer list, so offers in a replaced list get callbacks too; a
                // null list is skipped.
                it?.forEachIndexed { index, offer ->
                    offer.callback = { offerDetails ->
                        viewModel.selectOffer(offerDetails)
                    }
                }
            }
            viewModel.offers.observe(viewLifecycleOwner, SelectOfferObserver(this, 1))
        }
        // Scheduled each time the view is created, whichever UI is shown.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(getString(R.string.onboardingReminder_freeTrial), AlarmType.SELECT_OFFER)
        )
    }
}
