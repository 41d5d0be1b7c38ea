/*
 * Builds the account-linking screen. It inflates the data-bound layout, gets
 * AccountLinkingViewModel through the factory and gives it to the binding. It then sets up a
 * RecyclerView of accounts, and the view model's items LiveData feeds that list's adapter. Row
 * clicks go through AccountSelectionFunction to the same view model.
 */
package com.gm.guardian.ui.accountLinking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountlinking.AccountAdapter
import app.accountlinking.AccountSelectionFunction
import app.background.ObserverDispatcher
import app.binding2.AccountLinkingBinding
import app.review.BaseFragment
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class AccountLinkingFragment : BaseFragment<AccountLinkingViewModel, AccountLinkingBinding>(),
    FragmentResultListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_account_linking, container, false)
        viewModel =
            ViewModelFactoryProvider(
                this,
                viewModelFactory
            ).get(AccountLinkingViewModel::class.java)
        dataBinding.viewModel = viewModel
        // This runs on every onCreateView, so returning to the screen from the back stack logs the
        // state event again.
        logAdobeState(GuardianAdobeEvents.OG_ACCOUNT_LINKING_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clickHandler = AccountSelectionFunction(viewModel, 0)
        // Stable IDs let the RecyclerView keep row views matched to accounts across list updates,
        // if the adapter supplies an ID per item.
        val adapter = AccountAdapter(clickHandler).apply { setHasStableIds(true) }
        dataBinding.accountsList.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        (viewModel as AccountLinkingViewModel).items.observe(
            viewLifecycleOwner,
            ObserverDispatcher(adapter, 1)
        )
    }
}
