/*
 * Shows the privacy statement in a web view and offers an options-menu action that shares it as
 * text. onCreateView inflates and binds the layout, gets the PrivacyViewModel and attaches it to
 * the binding. onViewCreated then installs a SwitchingWebViewClient tied to that view model and
 * loads the page. Both the page load and the share text use PrivacyViewModel.latestPrivacyUrl when
 * it is set and GENERIC_PRIVACY_URL otherwise, so the shared link matches the page on screen.
 */
package com.gm.guardian.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding2.PrivacyBinding
import app.enrollment.SwitchingWebViewClient
import app.review.BaseFragment
import app.roadside.AppUtil
import app.util2.PrivacyViewModel
import app.viewmodel.ViewModelFactoryProvider
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import lifecycle.FragmentResultListener

class PrivacyFragment : BaseFragment<PrivacyViewModel, PrivacyBinding>(), FragmentResultListener {

    companion object {
        private const val GENERIC_PRIVACY_URL = "https://static-content.example/mobile-privacy/privacy.htm"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.legal_share_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_privacy, container, false)
        // The !! throws if the inflated view carries no data binding, so fragment_privacy must
        // stay a data binding layout.
        dataBinding = DataBindingUtil.bind<PrivacyBinding>(rootView)!!
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(PrivacyViewModel::class.java)

        // Attach the view model to the binding and rebind
        val bindingImpl = dataBinding as PrivacyBinding
        bindingImpl.viewModel = viewModel
        // The dirty flag is changed under the binding's own lock before the rebind is requested,
        // so the next binding pass picks up the newly assigned view model.
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(37)
        bindingImpl.requestRebind()

        // Without this call onCreateOptionsMenu is never invoked and the share action does not
        // appear.
        setHasOptionsMenu(true)

        logAdobeState(GuardianAdobeEvents.OG_PRIVACY_STATEMENT_STATE_ADOBE)
        return dataBinding.root

    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_menu_share_legal -> {
                logAdobeAction(GuardianAdobeEvents.OG_PRIVACY_STATEMENT_TAP_SHARE_ACTION_ADOBE)
                val genericPrivacyContentShare = resources.getString(R.string.privacy_content_share)
                val genericPrivacyUrl = PrivacyViewModel.latestPrivacyUrl ?: GENERIC_PRIVACY_URL
                // The localized prefix and the URL are joined with nothing between them, so any
                // separator has to be part of the privacy_content_share string.
                val finalOutput = genericPrivacyContentShare + genericPrivacyUrl

                startActivity(AppUtil.createShareIntent(finalOutput))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key both give false, which leaves the back
        // action disabled.
        viewModel.backActionEnabled.set(
            arguments?.getBoolean("navigate to legal terms and privacy") ?: false
        )
        // Set the listener to the viewModel
        val webView = dataBinding.webView
        webView.webViewClient = SwitchingWebViewClient(viewModel, 1)
        webView.loadUrl(PrivacyViewModel.latestPrivacyUrl ?: GENERIC_PRIVACY_URL)
    }

}
