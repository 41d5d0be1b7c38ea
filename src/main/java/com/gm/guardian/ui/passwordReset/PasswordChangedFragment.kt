/*
 * Shows the password-changed screen: onCreateView inflates the layout, binds it, obtains
 * PasswordChangedViewModel through the view-model factory and hands it to the binding so layout
 * expressions can read it.
 */
package com.gm.guardian.ui.passwordReset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.binding2.PasswordChangedBinding
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class PasswordChangedFragment : BaseFragment<PasswordChangedViewModel, PasswordChangedBinding>(), FragmentResultListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_password_reset_pw_changed, container, false)
        dataBinding = PasswordChangedBinding.bind(rootView)
        // The view model is assigned before the binding receives it, because the next line reads
        // this field.
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(PasswordChangedViewModel::class.java)
        dataBinding.viewModel = viewModel
        return dataBinding.root
    }
}
