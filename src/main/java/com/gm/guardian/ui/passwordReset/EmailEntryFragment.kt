/*
 * Builds the email-entry screen of the password reset. It inflates and binds the layout, obtains
 * EmailEntryViewModel, shows API errors through handleApiErrorType, and passes each navigation
 * event to navigateUsingDefinitionAndArgument.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.EmailEntryBinding2
import app.review.BaseFragment
import com.gm.guardian.util.ErrorDialogPresenter
import com.onstar.guardian.R
import lifecycle.PasswordResetScreen
import viewmodel.ViewModelFactoryProvider
import javax.inject.Inject

class EmailEntryFragment : BaseFragment<EmailEntryViewModel, EmailEntryBinding2>(),
    PasswordResetScreen {

    @Inject
    lateinit var passwordResetUtil: ErrorDialogPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; onCreateView returns the root itself.
        val v: View = inflater.inflate(R.layout.fragment_password_reset_email_entry, container, false)
        val binding = EmailEntryBinding2.bind(v)

        dataBinding = binding
        // The view model is obtained before the binding and the observers use it.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(EmailEntryViewModel::class.java)
        binding.viewModel = viewModel

        // setup observers
        viewModel.apiErrorType.observe(viewLifecycleOwner, ::handleApiErrorType)
        // The observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again when the view is recreated.
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigateUsingDefinitionAndArgument(it)
        }

        return binding.root
    }

    /**
     * validateEmail runs on every resume, including a return to this screen, and it runs before
     * the base class's onResume.
     */
    override fun onResume() {
        viewModel.validateEmail()
        super.onResume()
    }
}
