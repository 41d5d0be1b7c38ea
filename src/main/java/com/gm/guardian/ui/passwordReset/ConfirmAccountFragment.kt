/*
 * Password-reset screen where the user enters the code sent to them. onCreateView binds the view
 * model, copies the text-mode flag and the sent-to token from the arguments, and attaches
 * ConfirmAccountObserver instances 0 and 1 to errorType and pendingEvent. onViewCreated attaches
 * instance 2 to showResendOption. onResume re-checks the typed code before the base class resumes.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding2.ConfirmAccountBinding
import com.gm.guardian.util.ErrorDialogPresenter
import com.onstar.guardian.R
import lifecycle.PasswordResetScreen
import password.reset.ConfirmAccountObserver
import password.reset.CodeValidationState
import app.review.BaseFragment
import viewmodel.ViewModelFactoryProvider

class ConfirmAccountFragment : BaseFragment<ConfirmAccountViewModel, ConfirmAccountBinding>(), PasswordResetScreen {

    @JvmField
    var utility : ErrorDialogPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_password_reset_confirm_account, container, false)
        dataBinding = ConfirmAccountBinding.bind(rootView)

        viewModel =
            ViewModelFactoryProvider(this, viewModelFactory).get(ConfirmAccountViewModel::class.java)
        dataBinding.viewModel = viewModel


        arguments?.run {
            // getBoolean returns false when the flag is missing, so a missing flag leaves text
            // mode off.
            val tokenTextMode = getBoolean("TOKEN_WAS_RECEIVED_FROM_TEXT")
            viewModel.isTextMode.set(tokenTextMode)
        }
        arguments?.run {
            val token = getString("TOKEN_WAS_SENT_TO")
            // Kept only when present; otherwise tokenValue keeps its current value.
            token?.let { viewModel.tokenValue = it }
        }

        viewModel.errorType.observe(viewLifecycleOwner, ConfirmAccountObserver(this, 0))
        viewModel.pendingEvent.observe(viewLifecycleOwner, ConfirmAccountObserver(this, 1))

        return dataBinding.root
    }

    override fun onResume() {
        // A code is valid only at exactly six characters; for example, "12345" or "1234567" gives
        // INVALID.
        viewModel.updateState(if (viewModel.verificationCode.length == 6) {
            CodeValidationState.VALID
        } else {
            CodeValidationState.INVALID
        })
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showResendOption.observe(viewLifecycleOwner, ConfirmAccountObserver(this, 2))
    }
}
