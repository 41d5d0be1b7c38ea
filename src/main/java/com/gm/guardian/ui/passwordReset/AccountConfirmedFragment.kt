/*
 * Inflates the account-confirmed password-reset screen, binds its view model and passes it the
 * reset token from the fragment arguments.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding2.AccountConfirmedBinding
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import app.review.BaseFragment
import viewmodel.ViewModelFactoryProvider

class AccountConfirmedFragment : BaseFragment<AccountConfirmedViewModel, AccountConfirmedBinding>(),
    FragmentResultListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_password_reset_account_confirmed, container, false)
        dataBinding = AccountConfirmedBinding.bind(root)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(AccountConfirmedViewModel::class.java)

        dataBinding.viewModel = viewModel
        // The token is copied only when the arguments hold a non-null TOKEN. Otherwise the view
        // model's lateinit token stays unset, and reading it throws.
        arguments?.run {
            val token = getString("TOKEN")
            token?.let { viewModel.token = it }

        }
        return dataBinding.root
    }
}
