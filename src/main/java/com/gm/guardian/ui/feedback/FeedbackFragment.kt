/*
 * Hosts the feedback screen, drawn entirely with Compose, and wires it to the Instabug
 * bug-reporting SDK. On each resume it loads two localized strings into ActivityInjector. If the
 * title is non-empty, it hands both strings to Instabug as the success-dialog header and the sent
 * message. Once the view exists, a dismiss callback is registered that pops this screen.
 * onDestroyView replaces that callback with a no-op, so a later dismissal does not navigate
 * through a fragment whose view is gone.
 */
package com.gm.guardian.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import base.BaseFragment
import com.gm.guardian.util.ActivityInjector
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.onstar.guardian.R
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class FeedbackFragment : BaseFragment<FeedbackViewModel, ViewDataBinding>(), FragmentResultListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(FeedbackViewModel::class.java)
        // No layout is inflated, so ViewDataBinding serves only as the generic type argument and
        // dataBinding is not assigned here.
        return ComposeView(requireContext()).apply {
            setContent {
                FeedbackContent(fragment = this@FeedbackFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The strings are read through the application context and stored in shared
        // ActivityInjector fields, so they persist beyond this fragment's lifetime.
        requireContext().applicationContext.apply {
            ActivityInjector.successDialogTitleResource = getString(R.string.instabug_dialog_title)
            ActivityInjector.successDialogBodyResource = getString(R.string.instabug_dialog_description)
            if (ActivityInjector.successDialogTitleResource.isNotEmpty()) {
                Instabug.setCustomTextPlaceHolders(
                    InstabugCustomTextPlaceHolder().apply {
                        set(InstabugCustomTextPlaceHolder.Key.SUCCESS_DIALOG_HEADER, ActivityInjector.successDialogTitleResource)
                        set(InstabugCustomTextPlaceHolder.Key.REPORT_SUCCESSFULLY_SENT, ActivityInjector.successDialogBodyResource)
                    }
                )
            }
        }
    }
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BugReporting.setOnDismissCallback { _, _ ->
            viewModel.navigate(R.id.action_pop)
        }
    }

    override fun onDestroyView() {
        BugReporting.setOnDismissCallback { _, _ -> }
        super.onDestroyView()
    }
}
