/*
 * Drives the screen where an invitee types a code. It binds the layout to InviteeCodeViewModel and
 * turns the view model's events into UI: loading turns the progress indicator on, an error message
 * opens a dialog, and clear or close events refocus the input and raise the keyboard. Dialog
 * button taps come back through onFragmentResult under one request key. There, Call dials the
 * customer service number and Try again empties the field. The result listener is registered in
 * onCreateView, before the observers in onViewCreated can open a dialog.
 */
package com.gm.guardian.ui.invitee

import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Observer
import base.BaseFragment
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.onstar.guardian.R
import app.binding2.InviteeCodeBinding
import app.invitee.InviteeCodeObserver
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.RawDialogText
import app.compat.AppUtils.Companion.parseResultEnum
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class InviteeCodeFragment: BaseFragment<InviteeCodeViewModel, InviteeCodeBinding>(), FragmentResultListener {

    /**
     * The binding and the view model are assigned here, before onViewCreated, because the
     * observers registered there use both of them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_invitee_code, container, false)
        dataBinding = InviteeCodeBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(InviteeCodeViewModel::class.java)
        dataBinding.viewModel = viewModel

        // This key must match the requestKey used in showDialog, or the dialog's button taps would
        // fall through to the base class.
        setFragmentResultListeners("InviteeCodeFragment:general-dialog-request-key")

        // This runs on every view creation, so the screen state is logged again after returning
        // from the back stack.
        logAdobeState(GuardianAdobeEvents.OG_JOIN_WITH_CODE_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The parsed value is matched against ClickAction constants below.
        val action = parseResultEnum(result)
        when (requestKey) {
            "InviteeCodeFragment:general-dialog-request-key" -> {
                when (action) {
                    ClickAction.CALL -> {
                        // A null anywhere in this chain gives an empty number, which is still
                        // passed to createCallIntent.
                        val phoneNumber = viewModel.userDataManager.bootstrapData?.customerService?.onstarOutgoing.orEmpty()
                        startActivity(viewModel.phoneCallUtil.createCallIntent(phoneNumber))
                    }
                    ClickAction.CLOSE -> {
                        // Clears the refused code. The EDITABLE buffer type keeps the field
                        // editable for the next try.
                        dataBinding.codeEntryInput.setText("", TextView.BufferType.EDITABLE)
                        val input = dataBinding.codeEntryInput
                        // Focus is requested first, so that showSoftInput targets a focused view.
                        // The flags are 0.
                        input.requestFocus()
                        val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(input, 0)
                    }
                    else -> logUnhandledOnFragmentResultDialogAction("InviteeCodeFragment", requestKey, action)
                }
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any emission turns the progress indicator on. The value itself is ignored.
        viewModel.loadingState.observe(viewLifecycleOwner, this::updateLoadingView)
        viewModel.clearInputEvent.observe(viewLifecycleOwner, Observer {
            // clear text field
            dataBinding.codeEntryInput.setText("", TextView.BufferType.EDITABLE)
            // show keyboard
            val input = dataBinding.codeEntryInput
            input.requestFocus()
            val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(input, 0)
        })
        viewModel.showCodeError.observe(viewLifecycleOwner, InviteeCodeObserver(this, 1))
        // Each error message opens the refusal dialog, and that also turns the progress indicator
        // off.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            val message = error
            showDialog(message)
        }

        // Unlike clearInputEvent, this keeps the typed text and only refocuses the field and shows
        // the keyboard.
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer {
            // show keyboard
            val input = dataBinding.codeEntryInput
            input.requestFocus()
            val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(input, 0)
        })

        // The join-family reminder is scheduled on every view creation, using the text from the
        // onboardingReminder_joinFamily string.
        appAlarmManager
            .scheduleOnboardingReminder(
                NotificationAlarmItem(
                    getString(R.string.onboardingReminder_joinFamily),
                    AlarmType.JOIN_FAMILY
                )
            )
    }

    /** A code is being checked: the progress overlay shows until the answer comes. */
    private fun updateLoadingView(@Suppress("UNUSED_PARAMETER") loading: Unit?) {
        // The indicator is set to true whatever the parameter is. In this file only showDialog
        // sets it back to false.
        viewModel.shouldShowProgressIndicator.value = true
    }

    /**
     * Shows why the code was refused; Call dials customer service and Try again clears the code,
     * both under the general dialog request key handled in onFragmentResult.
     */
    private fun showDialog(message: String?) {
        // The dialog means the check has ended, so the indicator is hidden before the dialog is
        // presented.
        viewModel.shouldShowProgressIndicator.value = false
        // Try again sends CLOSE and Call sends CALL, both under the request key handled in
        // onFragmentResult.
        presentDialog(
            DialogConfig(
                requestKey = "InviteeCodeFragment:general-dialog-request-key",
                message = RawDialogText(message.orEmpty()),
                buttons = arrayOf(
                    DialogButton(ParcelableInt(R.string.global_button_try_again), ClickAction.CLOSE),
                    DialogButton(ParcelableInt(R.string.global_button_callonstar), ClickAction.CALL),
                ),
            )
        )
    }
}
