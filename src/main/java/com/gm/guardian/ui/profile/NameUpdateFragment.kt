/*
 * Hosts the name editing screen backed by NameUpdateViewModel and asks for confirmation before
 * unsaved edits are thrown away. onCreateView binds the view model, registers for the discard
 * dialog's result key and observes unsavedChangesEvent. onFragmentResult pops the screen only when
 * that dialog is confirmed.
 */
package com.gm.guardian.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.background.ObserverDispatcher
import app.binding2.NameUpdateBinding
import app.binding2.NameUpdateBindingImpl
import app.compat.AppUtils
import app.review.BaseFragment
import app.viewmodel.ViewModelFactoryProvider
import com.onstar.guardian.R
import dialog.ClickAction
import lifecycle.FragmentResultListener

class NameUpdateFragment: BaseFragment<NameUpdateViewModel, NameUpdateBinding>(),
    FragmentResultListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_name_update, container, false)
        dataBinding = DataBindingUtil.bind<NameUpdateBinding>(rootView)!!
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(NameUpdateViewModel::class.java)

        // Attach the view model to the binding and rebind
        val bindingImpl = dataBinding as NameUpdateBindingImpl
        bindingImpl.updateRegistration(1, viewModel)
        bindingImpl.viewModel = viewModel
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(37)
        bindingImpl.requestRebind()

        // This key must match the one compared in onFragmentResult, or the dialog's answer is
        // never acted on.
        setFragmentResultListeners("ProfileFragment:discard-unsaved-changes-dialog-request-key")

        // Observing with viewLifecycleOwner ties this subscription to the view's lifetime rather
        // than to the fragment's.
        viewModel.unsavedChangesEvent.observe(viewLifecycleOwner, ObserverDispatcher(this, 10))

        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {

        val action = AppUtils.parseResultEnum(result)
        // Results for any other request key are ignored here and are not passed on to the base
        // class.
        if (requestKey == "ProfileFragment:discard-unsaved-changes-dialog-request-key") {
            when (action) {
                ClickAction.CONFIRM -> viewModel.navigate(R.id.action_pop)
                // Closing the dialog keeps the user on this screen with the edits intact, while
                // any other action is only logged.
                ClickAction.CLOSE -> {}
                else -> logUnhandledOnFragmentResultDialogAction("NameUpdateFragment", requestKey, action)
            }
        }
    }

}
