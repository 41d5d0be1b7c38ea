/*
 * Builds the address entry screen. It inflates the layout, binds the view model, and sets the
 * labels, hints and state or province spinner to match the country code the view model reports:
 * Canada, Mexico, or US lists for any other value. Typing in the first street line goes to a text
 * watcher that holds a HERE search engine, which may be null. Place suggestions are shown through
 * a recycler adapter kept as a field. The HERE SDK is initialised in onCreateView and its shared
 * engine is disposed in onDestroyView, so the two steps stay paired.
 */
package com.gm.guardian.ui.address

import com.here.sdk.search.Place
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.AddressEntryBinding
import app.logging.Logger2
import app.roadside.AppUtil
import app.widget.ItemSelectionListener
import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import app.review.BaseFragment
import address.search.SearchResultCallback
import address.search.AddressSpinnerAdapter
import address.search.AddressTextWatcher
import address.search.SearchResultsAdapter
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.google.android.material.textfield.TextInputLayout
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.search.SearchEngine
import com.onstar.guardian.R
import config.HeapConfig
import country.selection.CountryCode
import lifecycle.FragmentResultListener
import tracking.ChatBubbleChannel
import viewmodel.ViewModelFactoryProvider
import views.TextViewUtils

class AddressEntryFragment : BaseFragment<AddressEntryViewModel, AddressEntryBinding>(), FragmentResultListener {
    /**
     * Assigned in onCreateView, like the other lateinit fields here, so reading it before the view
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var spinner: AppCompatSpinner
    /**
     * Filled from the same country choice as stateCodesList, from the country's names array
     * instead of its codes array.
     */
    lateinit var stateNamesList: ArrayList<String>
    lateinit var stateCodesList: ArrayList<String>
    /**
     * Backed by the Place list built in onCreateView and handed a SearchResultCallback bound to
     * this fragment.
     */
    lateinit var searchResultsAdapter: SearchResultsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before the view model is attached to it on the next lines.
        dataBinding = AddressEntryBinding.bind(inflater.inflate(R.layout.fragment_address_entry, container, false))

        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(AddressEntryViewModel::class.java)
        dataBinding.viewModel = viewModel

        val streetLabel = dataBinding.addressEntryZip
        val streetHeading = dataBinding.addressEntryZipLabel
        var stateLabel = getString(R.string.address_entry_state)
        var streetHint = getString(R.string.address_entry_zip_hint)
        var cityHint = getString(R.string.address_entry_zip)
        var stateHint = getString(R.string.address_entry_state)
        // Compared against CountryCode abbreviations below, and any value that matches neither
        // Canada nor Mexico, including an unknown one, takes the US branch.
        val countryState = viewModel.getCountryCode()

        when (countryState) {
            CountryCode.CANADA.abbreviation -> {
                stateLabel = getString(R.string.address_entry_province)
                stateHint = getString(R.string.address_entry_province_hint)
                streetHint = getString(R.string.address_entry_postalCode_hint)
                cityHint = getString(R.string.address_entry_postalCode)
                stateNamesList = arrayListOf(*resources.getStringArray(R.array.states_names_CA))
                stateCodesList = arrayListOf(*resources.getStringArray(R.array.states_CA))
            }
            // Mexico keeps the default state label and hint and swaps only the zip texts for
            // postal code texts.
            CountryCode.MEXICO.abbreviation -> {
                streetHint = getString(R.string.address_entry_postalCode_hint)
                cityHint = getString(R.string.address_entry_postalCode)
                stateNamesList = arrayListOf(*resources.getStringArray(R.array.states_names_MX))
                stateCodesList = arrayListOf(*resources.getStringArray(R.array.states_MX))
            }
            else -> {
                stateNamesList = arrayListOf(*resources.getStringArray(R.array.states_names_US))
                stateCodesList = arrayListOf(*resources.getStringArray(R.array.states_US))
            }
        }

        streetLabel.hint = streetHint
        TextViewUtils.setTextView(streetHeading, cityHint)
        val cityHeading = dataBinding.addressEntryStateLabel
        spinner = dataBinding.addressEntryState
        TextViewUtils.setTextView(cityHeading, stateLabel)
        // Only the codes list reaches the adapter, and stateHint is passed as the first argument.
        spinner.adapter =
            AddressSpinnerAdapter(
                stateHint,
                requireContext(),
                stateCodesList,
            )
        val itemSelectionListener = ItemSelectionListener(this, 3)
        // Any failure while tagging is reported through ChatBubbleChannel and swallowed.
        // ThreadDeath is rethrown first so a thread stop is not absorbed by the general catch.
        try {
            // Flag the spinner so its initial selection is ignored
            if (!ChatBubbleChannel.disabled.get()) {
                TextViewUtils.instance()
                spinner.setTag(R.id.heapSpinnerSelectionIgnoreInit, true)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ChatBubbleChannel.reportError(e)
        }
        // Unlike the tagging step, a failure here is logged and rethrown, so onCreateView itself
        // fails.
        try {
            spinner.onItemSelectedListener = itemSelectionListener
        } catch (e: Throwable) {
            Logger2.log(
                "User-caused error invoking Spinner.setOnItemSelectedListener(OnItemSelectedListener) for Spinner (" +
                    spinner + ") and OnItemSelectedListener (" + itemSelectionListener +
                    "). Rethrowing exception. Check your code.",
                HeapConfig.current.logLevel,
            )
            throw e
        }

        // If the fragment has no context, the SDK is not initialised and the SearchEngine
        // construction below may throw.
        context?.let { ct -> AppUtil.initHereSdk(ct) }

        val cityText = dataBinding.addressEntryStreet1Layout
        val postal = dataBinding.addressEntryStreet1
        val mSuggestionList = dataBinding.addressSearchPredictionResults
        var mSearchEngine: SearchEngine? = null
        // On InstantiationErrorException mSearchEngine stays null, and that null is what the text
        // watcher receives.
        try {
            mSearchEngine = SearchEngine()
        } catch (e: InstantiationErrorException) {
            // the search engine stays unset
        }
        val results = ArrayList<Place>()
        searchResultsAdapter = SearchResultsAdapter(results, SearchResultCallback(this, 4))
        cityText.endIconMode = TextInputLayout.END_ICON_CUSTOM
        cityText.setEndIconDrawable(2131231304)
        // Without a layout manager the RecyclerView lays out no rows.
        mSuggestionList.layoutManager = LinearLayoutManager(requireContext())
        mSuggestionList.adapter = searchResultsAdapter

        // The watcher is attached to addressEntryStreet1, the same field whose hint is set just
        // below.
        TextViewUtils.addTextWatcher(postal, AddressTextWatcher(postal, this, mSearchEngine))

        dataBinding.addressEntryStreet1.hint = getString(R.string.address_entry_street1) + " 1"
        dataBinding.postalInput.hint = getString(R.string.address_entry_street1) + " 2"
        dataBinding.cityInput.hint = getString(R.string.address_entry_city)
        // This checks the literal "US", so Canada, Mexico and any other code get the postal code
        // hint.
        if (viewModel.getCountryCode() == "US") {
            dataBinding.addressEntryZip.hint = getString(R.string.address_entry_zip)
        } else {
            dataBinding.addressEntryZip.hint = getString(R.string.address_entry_postalCode)
        }

        logAdobeState(GuardianAdobeEvents.OG_YOUR_ADDRESS_STATE_ADOBE)

        return dataBinding.root
    }

    /**
     * The shared engine is disposed only while a context is still attached, and any exception from
     * it is discarded so super.onDestroyView always runs.
     */
    override fun onDestroyView() {
        try {
            if (context != null) {
                val sdkNativeEngine = SDKNativeEngine.getSharedInstance()
                sdkNativeEngine?.dispose()
            }
        } catch (e: Exception) {
            // no-op
        }
        super.onDestroyView()
    }

    /**
     * Pan mode is restored when leaving, and onResume switches back to resize with the keyboard
     * always shown.
     */
    override fun onPause() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A reminder of type ADDRESS is scheduled every time the view is created, including after
        // it is recreated.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(
                resources.getString(R.string.onboardingReminder_finishCreating),
                AlarmType.ADDRESS,
            ),
        )
    }

}
