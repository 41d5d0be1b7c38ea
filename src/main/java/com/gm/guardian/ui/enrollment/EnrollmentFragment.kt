/*
 * Hosts the enrollment step. On creation it asks SdkStatusManager whether any accounts exist, and
 * onViewCreated then picks one of two start paths. With no accounts it shows a done menu button,
 * clears WebView cookies and configures the web view before starting enrollment through the view
 * model; with accounts it starts enrollment directly. Submission goes through viewModel.submit,
 * from the done button or a retry dialog, and a retry-dialog result can log out instead. The view
 * model's progress indicator is hidden when a page finishes, and the window's keyboard mode is
 * switched on resume and restored on pause.
 */
package com.gm.guardian.ui.enrollment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import com.onstar.guardian.R

import base.BaseFragment

import app.binding2.WebViewBinding

import dialog.ClickAction

import app.enrollment.EnrollmentViewModel

import kotlinx.coroutines.launch

import app.compat.AppUtils

import lifecycle.FragmentResultListener

import sdk.SdkStatusManager

import androidx.browser.customtabs.CustomTabsClient


import viewmodel.ViewModelFactoryProvider

class EnrollmentFragment :
    BaseFragment<EnrollmentViewModel, WebViewBinding>(),
    FragmentResultListener {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var enrollmentState: CustomTabsClient? = null
    var hasExistingAccounts: Boolean = false
    var isSubmitPending: Boolean = false

    /** The page has settled (a second after it finished loading): the progress indicator goes. */
    fun onPageFinishedCallback() {
        viewModel.shouldShowProgressIndicator.value = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.enrollment_done_btn, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_enrollment, container, false)
        dataBinding = WebViewBinding.bind(rootView)
        viewModel = ViewModelFactoryProvider(this, viewModelFactory).get(EnrollmentViewModel::class.java)
        dataBinding.viewModel = viewModel
        // The account check needs an attached context; with none, noAccounts is null and the
        // non-null assertion below throws. One or more accounts makes hasExistingAccounts true,
        // and onViewCreated reads it to choose a path.
        val noAccounts = context?.let { SdkStatusManager.getAccounts(it).isEmpty() }
        hasExistingAccounts = !noAccounts!!
        // Registers for the same key that onFragmentResult compares against, so the two strings
        // must stay identical.
        setFragmentResultListeners("EnrollmentFragment:retry-dialog-request-key")
        return dataBinding.root
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val dialogAction = AppUtils.parseResultEnum(result)
        if (requestKey == "EnrollmentFragment:retry-dialog-request-key") {
            // LOGOUT logs out and RETRY submits again; any other action is only logged, and
            // results for other keys go to the base class.
            when (dialogAction) {
                ClickAction.LOGOUT -> logout(true)
                ClickAction.RETRY -> viewModel.submit()
                else -> logUnhandledOnFragmentResultDialogAction(
                    "EnrollmentFragment",
                    requestKey,
                    dialogAction
                )
            }
        } else {
            super.onFragmentResult(requestKey, result)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_enrollment_done -> viewModel.submit()
        }
        // The done button submits, but the return value still comes from the base class.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The activity window outlives this fragment, so leaving restores pan mode; onResume switches
     * back to resize with the keyboard shown.
     */
    override fun onPause() {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        // While the flag stays set, every resume shows progress and runs enrollment completion
        // again in the view model's coroutine scope.
        if (isSubmitPending) {
            val viewModel = viewModel
            viewModel.shouldShowProgressIndicator.postValue(true)
            viewModel.scope.launch { viewModel.completeEnrollment() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event carries a title, a dialog result and a retry count; no message is passed to
        // the dialog.
        viewModel.showErrorDialogEvent.observe(viewLifecycleOwner) {
            val (title, dialogResult, retryCount) = it
            showErrorAlertDialog(title, dialogResult, null, retryCount)
        }
        // Only the no-account path gets the options menu and the prepared web view.
        if (!hasExistingAccounts) {
            setHasOptionsMenu(true)
            onboardEnrollment()
        } else {
            noGaaAccount()
        }
        // Reaching this screen cancels the pending onboarding reminder.
        appAlarmManager.cancelAlarm()
    }

    private fun noGaaAccount() {
        viewModel.launchEnrollment()
    }

    private fun onboardEnrollment() {
        // clear cookies
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // These settings must be in place before launchEnrollment, which is called last.
        dataBinding.webView.settings.javaScriptEnabled = true
        dataBinding.webView.settings.domStorageEnabled = true
        dataBinding.webView.settings.loadWithOverviewMode = true
        dataBinding.webView.settings.loadsImagesAutomatically = true
        dataBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // postValue lets this run from the web view callback; the value is then applied on
                // the main thread.
                viewModel.shouldShowProgressIndicator.postValue(false)
            }
        }
        viewModel.launchEnrollment()
    }
}
