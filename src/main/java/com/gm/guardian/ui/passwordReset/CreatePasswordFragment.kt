/*
 * Builds the create-password screen. It inflates and binds the layout, obtains
 * CreatePasswordViewModel, forwards its errorType events to handleApiErrorType, and changes which
 * rule texts show when the new-requirements flag is on. The TOKEN argument is uppercased and
 * stored as the view model's lateinit token, which changePassword sends, so changePassword relies
 * on that argument having been present.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.CreatePasswordBinding
import app.review.BaseFragment
import com.gm.guardian.util.ErrorDialogPresenter
import com.onstar.guardian.R
import lifecycle.PasswordResetScreen
import viewmodel.ViewModelFactoryProvider
import java.util.Locale
import javax.inject.Inject

class CreatePasswordFragment :
    BaseFragment<CreatePasswordViewModel, CreatePasswordBinding>(),
    PasswordResetScreen {

    @Inject lateinit var passwordResetUtil: ErrorDialogPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment returns the root itself at the end.
        val v: View = inflater.inflate(R.layout.fragment_password_reset_create_pw, container, false)
        val binding: CreatePasswordBinding = CreatePasswordBinding.bind(v)

        dataBinding = binding
        // The view model is obtained before binding.viewModel and the observers, because both read
        // it.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(CreatePasswordViewModel::class.java)
        binding.viewModel = viewModel

        // setup observers
        viewModel.errorType.observe(viewLifecycleOwner, ::handleApiErrorType)

        // change paddings if using new UX
        if (viewModel.usesNewRequirements()) {
            // The flag is read once here, so the layout changes only when the view is created.
            binding.headerView.setPaddingTop(resources.getDimension(R.dimen.app_constraint_default_size).toInt())
            binding.showPasswordIcon.visibility = View.VISIBLE
            binding.ruleSymbolText.visibility = View.VISIBLE
            binding.ruleMatchText.visibility = View.GONE
            binding.ruleDigitText.visibility = View.GONE
            binding.ruleLengthText.visibility = View.GONE
        }

        // handle navigation args
        arguments?.getString("TOKEN")
            ?.let { viewModel.token = it.uppercase(Locale.getDefault()) }

        return binding.root
    }
}
