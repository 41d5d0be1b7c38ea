/*
 * Drives the account creation screen by binding the layout, obtaining a CreateAccountViewModel and
 * wiring its LiveData to the views. A feature flag on the view model decides which of two field
 * layouts is hidden, and only the older path fills the form-state object from the email and
 * password fields. Country selection goes out through a bottom sheet and comes back through the
 * view model's selectedCountry LiveData.
 */
package com.gm.guardian.ui.createAccount

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import address.search.SearchResultCallback
import app.binding2.CreateAccountBinding
import app.createaccount.CreateAccountResultHandler
import app.createaccount.TermsAndPrivacyNavigation
import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import app.review.BaseFragment
import app.binding2.CreateAccountBinding as ServiceHub
import app.trace.bridge.SelectionBottomSheet
import androidx.lifecycle.Observer
import country.selection.CountryOption
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.util.FeatureFlag
import com.google.android.gms.auth.api.identity.CredentialSavingClient
import com.google.android.gms.auth.api.identity.Identity
import com.onstar.guardian.R
import viewmodel.ViewModelFactoryProvider
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as h_2
import views.TextViewUtils
import legal.LegalTextFormatter
import lifecycle.FragmentResultListener

class CreateAccountFragment : BaseFragment<CreateAccountViewModel, CreateAccountBinding>(), FragmentResultListener {

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires; h_2 is StartActivityForResult.
     */
    val activityResultLauncher =
        registerForActivityResult(h_2(),
            SearchResultCallback(this, 1))

    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var credentialSavingClient: CredentialSavingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        credentialSavingClient = Identity.getCredentialSavingClient(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_create_account, container, false)

        // The binding must exist before the view model is attached to it, and the view model must
        // be set before the feature flag check reads it.
        dataBinding = CreateAccountBinding.bind(view)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).of(CreateAccountViewModel::class.java)

        dataBinding.viewModel = viewModel

        logAdobeState(GuardianAdobeEvents.OG_SIGN_UP_STATE_ADOBE)

        // With the flag on, the first field layout is hidden; otherwise the second is hidden and
        // the form-state observer is attached.
        if(viewModel.isFeatureFlagEnabled(FeatureFlag.NEW_PASSWORD_REQUIREMENTS)){
            dataBinding.firstFieldLayout.visibility = View.GONE
        } else {
            dataBinding.secondFieldLayout.visibility = View.GONE

            val credentialsPayload = ServiceHub.bind(dataBinding.root)

            // Whenever the form-state object changes and is non-null, its id and name are
            // overwritten with the trimmed email and password text.
            viewModel.getFormStateLive().observe(viewLifecycleOwner, { objectSaveRequest ->
                if (objectSaveRequest != null) {
                    objectSaveRequest.id    = dataBinding.onStarrEmail.text.toString().trim()
                    objectSaveRequest.name  = dataBinding.enterPassword.text.toString().trim()
                }
            })

        }

        val authenticatedHandler = CreateAccountResultHandler(this, 0)
        // Scoped to viewLifecycleOwner so the observer stops when the view is destroyed, not when
        // the fragment is.
        viewModel.authenticated.observe(viewLifecycleOwner, Observer(authenticatedHandler))

        // Updates the country field when a country is selected from the list
        viewModel.selectedCountry.observe(viewLifecycleOwner, {
            dataBinding.countryTextField.setTextValue(dataBinding.root.context.getString(it.mappedCountry))
        })

        dataBinding.countryTextField.setOnClickListener {
            showCountrySelector(this)
        }

        return dataBinding.root
    }

    override fun onPause() {
        // The window belongs to the activity, so pan mode is restored on leaving and this screen's
        // keyboard setting does not carry over.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two strings fill the format placeholders of the consent text, and the formatter
        // links them to the two navigation callbacks.
        val legalText = getString(
            R.string.account_consent_terms_privacy,
            "terms", "privacy"
        )
        val spannedTextBuilder =
            LegalTextFormatter(
                legalText, TermsAndPrivacyNavigation(this.viewModel, 0),
                TermsAndPrivacyNavigation(this.viewModel, 1)
            )

        TextViewUtils.setSpannedText(
            dataBinding.loginstateTermsPrivacy,
            spannedTextBuilder.buildLinkedText()
        )
        // Without LinkMovementMethod the clickable spans would render but ignore taps.
        dataBinding.loginstateTermsPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // Runs each time the view is created, so reopening the screen schedules the reminder
        // again.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(
            resources.getString(R.string.onboardingReminder_finishCreating),AlarmType.CREATE_ACCOUNT)
        )
    }

    companion object{

        const val LOCATION_REQUEST_CODE = 0

      /**
       * Lives in the companion object, so the click listener passes the fragment in. Every
       * CountryOption value is offered, and the current selection is null if none was chosen yet.
       */
      fun showCountrySelector(fragment: CreateAccountFragment) {
            val title = fragment.resources.getString(R.string.register_label_selectcountry)
            val selected =  fragment.viewModel.selectedCountry.value
            val states = CountryOption.values().toList()
          val handler = CreateAccountResultHandler(fragment, 1)
                SelectionBottomSheet(title, selected, states, handler).show(
                    fragment.parentFragmentManager,
                    "guardian-custom-spinner-dialog"
                )
        }

    }

}
