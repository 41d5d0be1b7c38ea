/*
 * Shows the terms of use either as Compose content or as a data-bound layout whose web view loads
 * the terms page, chosen by the EXPLICIT_TERMS flag. The binding and view model are always set up
 * in onCreateView, because onViewCreated loads the web view and observes API errors whichever root
 * was returned. A decline dialog's result under DECLINE_TERMS_KEY can log the user out, and the
 * share menu item sends the terms text together with the terms URL.
 */
package com.gm.guardian.ui.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import base.BaseFragment
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import app.binding2.TermsBinding
import dialog.ClickAction
import app.compat.AppUtils
import legal.TermsContentLambda
import legal.TermsViewModel
import results.FragmentResultHandler
import app.roadside.AppUtil
import viewmodel.ViewModelFactoryProvider
import app.enrollment.SwitchingWebViewClient

class TermsFragment : BaseFragment<TermsViewModel, TermsBinding>(), FragmentResultHandler {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.legal_share_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated even when the Compose root is returned, since onViewCreated uses
        // dataBinding.webView in both cases.
        val rootView: View = inflater.inflate(R.layout.fragment_terms, container, false)
        setDataBinding(TermsBinding.bind(rootView))
        setViewModel(
            ViewModelFactoryProvider(this, viewModelFactory).get(
                TermsViewModel::class.java
            )
        )

        dataBinding.viewModel = viewModel

        // Without this, the options menu callbacks are not invoked and the share item does not
        // appear.
        setHasOptionsMenu(true)

        logAdobeState(GuardianAdobeEvents.OG_USER_TERMS_STATE_ADOBE)

        // False when there are no arguments or the key is absent.
        viewModel.isBackLocked.set(
            arguments?.getBoolean("navigate to legal terms and privacy") ?: false
        )

        return if (viewModel.isFeatureFlagEnabled(FeatureFlag.EXPLICIT_TERMS)) {
            ComposeView(requireContext()).apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, which ties
                // it to the fragment's view rather than the fragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    TermsContentLambda(fragment = this@TermsFragment)
                }
            }
        } else dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.webView.run {
            webViewClient = SwitchingWebViewClient(viewModel, 3)
            // Falls back to a fixed page when termsUrl is null; the share action uses the same
            // fallback.
            loadUrl(
                TermsViewModel.termsUrl
                    ?: "https://static-content.example/MobileTerms/MobileTerms.htm"
            )
        }
        // Registers the decline key so that its dialog result reaches onFragmentResult.
        setFragmentResultListeners(DECLINE_TERMS_KEY)
        viewModel.apiErrorState.observe(
            viewLifecycleOwner,
            Observer { error ->
                error.defaultOptOutPopup(this.requireContext(), adobeManagerExternal, TAG)
            }
        )
    }

    /**
     * Only DECLINE_TERMS_KEY is handled here; any other key goes to the base class.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val clickAction = AppUtils.parseResultEnum(result)

        if (requestKey == DECLINE_TERMS_KEY) {
            when (clickAction) {
                // Closing the dialog needs no action here.
                ClickAction.CLOSE -> {

                }
                ClickAction.LOGOUT -> {
                    logAdobeAction(GuardianAdobeEvents.OG_USER_TERMS_TAP_DECLINE_ACTION_ADOBE)
                    logout(true, true)
                }
                else -> logUnhandledOnFragmentResultDialogAction(
                    TAG,
                    requestKey,
                    clickAction
                )
            }
        } else super.onFragmentResult(requestKey, result)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_share_legal) {
            logAdobeAction(GuardianAdobeEvents.OG_USER_TERMS_TAP_SHARE_ACTION_ADOBE)
            val termsContent = resources.getString(R.string.terms_content_share)
            val url = TermsViewModel.termsUrl
            // The URL is appended directly after the string resource, with no separator added.
            startActivity(AppUtil.createShareIntent(termsContent + (url ?: "https://static-content.example/MobileTerms/MobileTerms.htm")))
        }
        // Calls super for every item, the share item included, so the return value is always the
        // base class's.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val TAG = "TermsFragment"
        const val DECLINE_TERMS_KEY = "GUARDIAN_TERMS_DECLINE_KEY"
    }
}
