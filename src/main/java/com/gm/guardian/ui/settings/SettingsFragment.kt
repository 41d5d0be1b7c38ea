package com.gm.guardian.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.binding2.SettingsBinding3
import app.binding2.SettingsFormBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as ManageMemberBottomSheet
import app.reports.DispatchingHelper
import app.resources.ResourceUtils
import app.compat.AppUtils.Companion.parseResultEnum
import app.review.BaseFragment
import app.settings.MoveTouchListener
import app.settings.SettingsDialogHandler
import app.settings.Visibility
import app.viewmodel.ViewModelFactoryProvider
import views.TextViewUtils
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.util.SettingsVariation
import com.onstar.guardian.R
import dialog.ClickAction
import java.util.Calendar
import lifecycle.FragmentResultListener

class SettingsFragment:
        BaseFragment<SettingsViewModel, SettingsFormBinding>(), FragmentResultListener {
    private lateinit var locationSwitch: SwitchCompat
    /**
     * Created in onCreateView and dismissed in onDestroyView, so onDestroyView depends on
     * onCreateView having run.
     */
    internal lateinit var bottomSheetDialog: ManageMemberBottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        setDataBinding(SettingsFormBinding.bind(rootView))
        setViewModel(ViewModelFactoryProvider(this, viewModelFactory).get(SettingsViewModel::class.java))
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        // The view model receives the fragment's lifecycle events; addObserver accepts only a
        // LifecycleObserver.
        lifecycle.addObserver(viewModel)

        setHasOptionsMenu(true)
        // These keys must match the strings compared in onFragmentResult, or results from those
        // dialogs fall through to super.
        setFragmentResultListeners(
            "SettingsFragment:confirm-location-sharing-disabled-request-key",
            "SettingsFragment:retry-dialog-no-connectivity-request-key"
        )

        // Inflated with no parent because the bottom sheet supplies its own container.
        val view = layoutInflater.inflate(R.layout.sheet_three_dots_settings_menu, null)

        // Bound to the same view model, so the sheet's actions change the state the form shows.
        SettingsBinding3.bind(view).apply {
            viewModel = this@SettingsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        bottomSheetDialog = ManageMemberBottomSheet(requireContext())
        bottomSheetDialog.setContentView(view)

        logAdobeState(GuardianAdobeEvents.OG_SETTINGS_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetDialog.dismiss()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_icon_three_dots) {
            viewModel.apply {
                // VISIBLE only when the deletion variation equals the THREE_DOT_WITH_DELETE
                // variation; any other value, null included, gives INVISIBLE.
                mutableDeletionState.setValue(
                    if (accountDeletionVariation == SettingsVariation.THREE_DOT_WITH_DELETE.getVariation()) Visibility.VISIBLE else Visibility.INVISIBLE
                )
            }
            bottomSheetDialog.show()
        }
        // Returns the superclass result even when the three-dot item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        viewModel.apply {
            // The menu is inflated only when the value is exactly true; null or false leaves the
            // menu empty.
            if (accountDeletionEnabled.value == true) {
                inflater.inflate(R.menu.onstar_three_dots_menu, menu)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DispatchingHelper.announceForAccessibility(requireContext(), "Settings Screen")
        // The !! throws if the layout has no switch with this id.
        locationSwitch = view.findViewById<SwitchCompat>(R.id.switch_location)!!

        // The retry event flips the location switch to the opposite of its current state; a tap
        // that turns sharing off (true) asks to confirm it first.
        viewModel.eventQueue.observe(viewLifecycleOwner) { data ->
            when (data) {
                true -> SettingsDialogHandler(this, 0)(data)
                "SettingsFragment:retry-dialog-no-connectivity-request-key" -> {
                    dataBinding.notificationsSwitch.setOnCheckedChangeListener(null)
                    if (!locationSwitch.isChecked) {
                        locationSwitch.isChecked = true
                    } else {
                        locationSwitch.isChecked = false
                    }
                }
            }
        }
        // The texts are set only while the fragment is attached; otherwise they keep their earlier
        // values.
        val applicationContext = context?.applicationContext
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        if (applicationContext != null) {
            viewModel.versionText.setValue(
                ResourceUtils.getLocalizedString(R.string.settings_label_version, applicationContext) + " " +
                    viewModel.versionProvider.getVersionName()
            )
            // The copyright line shows a year range once the current year is past the start year
            val startYear = "2019".toInt()
            // When the current year is the start year, the single-year form is used; any later
            // year gives a range that ends in the current year.
            if (startYear >= currentYear) {
                viewModel.copyrightText.setValue(
                    "\u00a9 2019 " + ResourceUtils.getLocalizedString(R.string.settings_label_generalMotors, applicationContext)
                )
            } else {
                viewModel.copyrightText.setValue(
                    "\u00a9 2019 - " + currentYear + " " +
                        ResourceUtils.getLocalizedString(R.string.settings_label_generalMotors, applicationContext)
                )
            }
            viewModel.rightsReservedText.setValue(
                ResourceUtils.getLocalizedString(R.string.settings_label_rightsReserved, applicationContext)
            )
        }
        locationSwitch.setOnTouchListener(MoveTouchListener())

        // True only when RTT is both supported on this device and enabled.
        viewModel.actionEvents.setValue(
            viewModel.accessibilityUtil.isRttSupported(requireContext()) && viewModel.accessibilityUtil.isRttEnabled()
        )

        // The switch is checked exactly when the status is ACTIVE; any other status unchecks it.
        viewModel.featureStatus.observe(viewLifecycleOwner) { status ->
            locationSwitch.isChecked = status == FeatureStatus.ACTIVE
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Parsed once and used for both request keys.
        val buttonState = parseResultEnum(result)
        if (requestKey == "SettingsFragment:confirm-location-sharing-disabled-request-key") {
            when (buttonState) {
                // Confirming turns location sharing off; closing only logs a cancel event; any
                // other action is logged as unhandled.
                ClickAction.CONFIRM -> viewModel.saveFeatureStatus(FeatureStatus.INACTIVE)
                ClickAction.CLOSE -> viewModel.logEvent(
                    "Cancel",
                    "Location Sharing"
                )
                else -> {
                    logUnhandledOnFragmentResultDialogAction(
                        SettingsFragment::class.java.simpleName,
                        requestKey,
                        buttonState
                    )

                }
            }
        } else if (requestKey == "SettingsFragment:retry-dialog-no-connectivity-request-key") {
            when (buttonState) {
                ClickAction.RETRY -> {
                    viewModel.apply {
                        // Retry saves the status again based on selfPrivacyEnabled: true saves
                        // INACTIVE, false saves ACTIVE, and null saves nothing. The cancel event
                        // is logged in all three cases.
                        selfPrivacyEnabled.value?.let {
                            if (it) saveFeatureStatus(FeatureStatus.INACTIVE)
                            else saveFeatureStatus(FeatureStatus.ACTIVE)
                        }
                        logEvent(
                            "Cancel",
                            "Location Sharing"
                        )
                    }
                }
                ClickAction.CLOSE -> viewModel.logEvent(
                    "Cancel",
                    "Location Sharing"
                )
                else -> {
                    logUnhandledOnFragmentResultDialogAction(
                        SettingsFragment::class.java.simpleName,
                        requestKey,
                        buttonState
                    )

                }
            }
        } else super.onFragmentResult(requestKey, result)
    }
    override fun onPause() {
        // Clears the text-change listener on the notifications switch while the screen is paused.
        TextViewUtils.setTextChangeListener(dataBinding.notificationsSwitch, null)
        super.onPause()
    }
}
