package com.gm.guardian.ui.msalOnBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.ViewDataBinding
import app.msal.onboarding.MsalOnBoardingCallback
import app.msal.onboarding.OnboardingViewModel
import app.review.BaseFragment
import app.ui.actions.ActionCallback
import com.gm.guardian.data.remote.guardian.model.IneligibilityReason
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.DialogRequest
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

/**
 * The web sign-in screen (nav_msal_onboarding, after the carousel): the country the sign-in opens
 * in and the sign-in button. The sign-in result routes on through the view model; a sign-in
 * client message is shown as a toast, and an ineligible account gets its reason in a dialog.
 */
class MsalOnBoardingFragment : BaseFragment<OnboardingViewModel, ViewDataBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(OnboardingViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_msal_onboarding, container, false)
        val countryButton = view.findViewById<Button>(R.id.msal_onboarding_country)!!
        view.findViewById<Button>(R.id.msal_onboarding_sign_in)!!.setOnClickListener { ActionCallback(this, 15).runAction() }
        countryButton.setOnClickListener { ActionCallback(this, 16).runAction() }
        viewModel.selectedCountry.observe(viewLifecycleOwner) { countryButton.setText(it.displayName) }
        val messageCallback = MsalOnBoardingCallback(this, 0)
        viewModel.msalErrorEvent.observe(viewLifecycleOwner) { messageCallback(it) }
        val eligibilityCallback = MsalOnBoardingCallback(this, 1)
        viewModel.eligibilityResult.observe(viewLifecycleOwner) { eligibilityCallback(it) }
        return view
    }

    fun showIneligibility(reason: IneligibilityReason) {
        val message = when (reason) {
            IneligibilityReason.LOCATION -> R.string.login_error_unsupportedCountry
            IneligibilityReason.PACKAGE -> R.string.logout_account_status_ineligible_without_phone
        }
        presentDialog(DialogRequest(message = ParcelableInt(message)))
    }
}
