/*
 * Runs the TTY/RTT accessibility settings screen. onCreateView inflates the binding, gets a
 * TtyRttViewModel and registers two dialog request keys. onViewCreated seeds the toggle state,
 * observes the view model's dialog and toggle LiveData, and picks the labels by the EMERCHAT flag.
 * Dialog answers come back through onFragmentResult: closing the general dialog flips and saves
 * the setting, then may offer the save-to-contacts dialog, whose Save or Cancel answer can open
 * the contacts app and records that the offer was shown. The two extension functions open that
 * contact form and build that dialog for any BaseFragment.
 */
package com.gm.guardian.ui.accessibility

import android.provider.ContactsContract
import com.gm.guardian.util.ParcelableInt
import dialog.ButtonStyle
import dialog.DialogButton
import dialog.DialogConfig
import android.content.Intent
import app.accessibility.AccessibilityToggleObserver
import app.accessibility.TtyRttViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import app.binding2.TtyRttSettingsBinding
import app.compat.AppUtils
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import dialog.ClickAction
import lifecycle.FragmentResultListener
import app.reports.DispatchingHelper
import views.applyText
import viewmodel.ViewModelFactoryProvider

class AccessibilityFragment : BaseFragment<TtyRttViewModel, TtyRttSettingsBinding>(), FragmentResultListener {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = DataBindingUtil.inflate<TtyRttSettingsBinding>(inflater, R.layout.fragment_accessibility, container, false)

        viewModel = ViewModelFactoryProvider(this, viewModelFactory)
            .get(TtyRttViewModel::class.java)

        // Binding to the view's lifecycle lets LiveData in the layout update while the view exists
        // and stop when it is destroyed.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        // These keys must match the requestKey each dialog is shown with, and the same strings
        // select the branches in onFragmentResult.
        setFragmentResultListeners(
            "AccessibilityFragment:general-dialog-request-key",
            "AccessibilityFragment:save-to-contacts-dialog-request-key"
        )

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DispatchingHelper.announceForAccessibility(requireContext(), "Accessibility Screen")
        // Seeds the toggle's LiveData with the stored setting before the observers are attached.
        viewModel.logoutResult.setValue(viewModel.isTtyRttEnabled())
        viewModel.dialogState.observe(viewLifecycleOwner, AccessibilityToggleObserver(this, 0))
        viewModel.toggleState.observe(viewLifecycleOwner, AccessibilityToggleObserver(this, 1))

        if (viewModel.isFeatureFlagEnabled(FeatureFlag.EMERCHAT)) {
            dataBinding.titleText.applyText(getString(R.string.accessibility_rttTty_emerChat_switch))
            dataBinding.subtitleText.applyText(getString(R.string.accessibility_rttTty_emerChat_disclaimer))
        } else {
            dataBinding.titleText.applyText(getString(R.string.accessibility_ttyRtt_switch))
            dataBinding.subtitleText.applyText(getString(R.string.accessibility_ttyRtt_disclaimer))
            // The header is shown only on the EMERCHAT layout.
            dataBinding.header.visibility = View.GONE
        }

    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val outcome = AppUtils.parseResultEnum(result)
        when (requestKey) {
            "AccessibilityFragment:general-dialog-request-key" -> {
                when (outcome) {
                    ClickAction.CLOSE -> {
                        // The new value is the inverse of the stored one: stored false gives true,
                        // which is posted to logoutResult and then written back under
                        // is_tty_rtt_enabled.
                        val enabled = !viewModel.accessibilityUtil.isTtyRttEnabled()
                        viewModel.logoutResult.setValue(enabled)
                        viewModel.accessibilityUtil.preferences.writeBoolean(
                            "is_tty_rtt_enabled", enabled
                        )
                        // Runs after setValue because it reads logoutResult.value; with the new
                        // value true, it may show the contacts dialog.
                        checkSaveToContactsDialog()
                    }
                    else -> {
                        logUnhandledOnFragmentResultDialogAction(
                            "AccessibilityFragment", requestKey, outcome
                        )
                    }
                }
            }
            "AccessibilityFragment:save-to-contacts-dialog-request-key" -> {
                when (outcome) {
                    ClickAction.CLOSE -> {
                        // Cancel only records that the dialog was shown; Save also opens the
                        // contact form first.
                        viewModel.onAddContactDialogShown()
                    }
                    ClickAction.CONFIRM -> {
                        addOnStarToContacts()
                        viewModel.onAddContactDialogShown()
                    }
                    else -> {
                        logUnhandledOnFragmentResultDialogAction(
                            "AccessibilityFragment", requestKey, outcome
                        )
                    }
                }
            }
            else -> {
                // Any other key is left to BaseFragment's handling.
                super.onFragmentResult(requestKey, result)
            }
        }
    }

    fun checkSaveToContactsDialog() {
        // The default true treats a never-written preference as a first toggle; the dialog appears
        // only when that holds and the toggle is now on.
        if (viewModel.accessibilityUtil.preferences.readBoolean(
                "is_first_time_toggling_tty_rtt", true
            ) && (viewModel.logoutResult.value == true)
        ) {
            displaySaveOnStarToContactsDialog("AccessibilityFragment:save-to-contacts-dialog-request-key")
        }
    }
}

/**
 * Opens the contacts app's new-contact screen filled in with OnStar's name and the customer-service
 * number the bootstrap data gave.
 */
fun BaseFragment<*, *>.addOnStarToContacts() {
    val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
        // The raw-contact content type is the MIME type the insert action expects for a new
        // contact.
        type = ContactsContract.RawContacts.CONTENT_TYPE
        putExtra(ContactsContract.Intents.Insert.NAME, getString(R.string.saveToContacts_contactName))
        putExtra(ContactsContract.Intents.Insert.PHONE, viewModel.getCustomerServicePhone())
    }
    startActivity(intent)
}

/**
 * Asks whether to save OnStar to the contacts: Save answers CONFIRM and the other button CLOSE,
 * under [requestKey], which the screen listens on.
 */
fun BaseFragment<*, *>.displaySaveOnStarToContactsDialog(requestKey: String) {
    presentDialog(
        DialogConfig(
            requestKey = requestKey,
            title = ParcelableInt(R.string.saveToContacts_dialog_title),
            message = ParcelableInt(R.string.saveToContacts_dialog_message),
            buttons = arrayOf(
                DialogButton(ParcelableInt(R.string.saveToContacts_button_save), ClickAction.CONFIRM, ButtonStyle.PRIMARY),
                DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED),
            ),
        )
    )
}
