/*
 * Runs the email verification screen, showing either a Compose screen or a data-bound layout, and
 * starts polling for verification whenever the view is created. The EMAIL_VERIFY_UPDATES flag
 * picks which view is returned, and the help sheet and options menu are set up only when it is on.
 * Error flows and result-dialog callbacks open dialogs: a retry result restarts the poll and a
 * logout result logs out. A HelpViewModel built from the activity supplies password-reset results,
 * and its progress indicator is turned on in onResume and off in onDestroyView.
 */
package com.gm.guardian.ui.emailVerify

import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.support2.AppUtils
import base.BaseFragment
import app.binding2.ButtonFormBinding
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import dialog.ClickAction
import app.emailverify.EmailVerifyLambda
import app.emailverify.EmailVerifyObserver
import app.emailverify.EmailVerifyViewModel
import app.compat.AppUtils.Companion.parseResultEnum
import app.support3.HelpFragment
import app.support3.HelpViewModel
import kotlinx.coroutines.launch
import lifecycle.FragmentResultListener
import viewmodel.ViewModelFactoryProvider

class EmailVerifyFragment : BaseFragment<EmailVerifyViewModel, ButtonFormBinding>(),
    FragmentResultListener {

    /**
     * Null unless the EMAIL_VERIFY_UPDATES flag is on; the help menu action uses a safe call, so
     * it does nothing while this is null.
     */
    var helpBottomSheet: HelpFragment? = null

    /**
     * Built from the activity rather than this fragment, and assigned in onCreateView, which must
     * run before onResume and onDestroyView touch it.
     */
    lateinit var helpBottomSheetViewModelSignOut: HelpViewModel

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.email_verify_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_email_verify, container, false)
        // The layout is inflated and bound on both paths, though its root is returned only when
        // the flag is off.
        dataBinding = ButtonFormBinding.bind(rootView)
        helpBottomSheetViewModelSignOut = ViewModelFactoryProvider(requireActivity())[HelpViewModel::class.java]
        viewModel = ViewModelFactoryProvider(this, viewModelFactory)[EmailVerifyViewModel::class.java]
        dataBinding.viewModel = viewModel

        // The flag is read again at the return below; both reads must agree, or the help sheet and
        // menu would not match the view shown.
        if (viewModel.isFeatureFlagEnabled(FeatureFlag.EMAIL_VERIFY_UPDATES)) {
            helpBottomSheet = HelpFragment(ViewModelFactoryProvider(this, viewModelFactory)[HelpViewModel::class.java])
            setHasOptionsMenu(true)
        }

        viewModel.emailErrorFlow.observe(viewLifecycleOwner) {
            showEmailVerifyErrorDialog(it)
        }
        helpBottomSheetViewModelSignOut.passwordResetRequestedLive.observe(viewLifecycleOwner) {
            showForgotPasswordResultDialog(it)
        }

        // This key must match the one tested in onFragmentResult, where the dialog's retry and
        // logout choices arrive.
        setFragmentResultListeners("EmailVerifyFragment:retry-check-dialog-request-key")

        // The layout's "go to emails" button sets emailNotifier; the observer opens the mail apps.
        viewModel.emailNotifier.observe(viewLifecycleOwner, EmailVerifyObserver(this, 0))
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            presentDialog(it)
        }
        // The launched job is stored in viewModel.job; a retry result later replaces it with a new
        // one.
        viewModel.job = viewModel.scope.launch { viewModel.pollEmailVerified() }
        logAdobeState(GuardianAdobeEvents.OG_CHECK_EMAIL_STATE_ADOBE)
        return if (viewModel.isFeatureFlagEnabled(FeatureFlag.EMAIL_VERIFY_UPDATES)) {
            ComposeView(requireContext()).apply {
                // Disposes the composition when the view tree's lifecycle is destroyed rather than
                // when the view is detached from its window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppUtils.AppCompatTheme {
                        // EmailVerifyLambda yields a composable that is called directly with the
                        // current composer and 0.
                        EmailVerifyLambda(this@EmailVerifyFragment, INITIAL_VALUE).invoke(currentComposer, 0)
                    }
                }
            }
        } else {
            dataBinding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onResume, which turns the same indicator on.
        helpBottomSheetViewModelSignOut.setProgressIndicator(false)
    }

    //region FragmentResultListeners

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val clickAction = parseResultEnum(result)
        when (requestKey) {
            "EmailVerifyFragment:retry-check-dialog-request-key" -> when (clickAction) {
                ClickAction.LOGOUT -> logout(true)
                ClickAction.RETRY -> viewModel.job = viewModel.scope.launch { viewModel.pollEmailVerified() }
                else -> logUnhandledOnFragmentResultDialogAction("EmailVerifyFragment", requestKey, clickAction)
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }
    //endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_help -> {
                // Shown only when the flag created the sheet; the help string is used as the
                // fragment tag.
                helpBottomSheet?.show(parentFragmentManager, context?.getString(R.string.callintent_help))
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        helpBottomSheetViewModelSignOut.setProgressIndicator(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onboardingReminder = resources.getString(R.string.onboardingReminder_verify)
        // Schedules a VERIFY_EMAIL reminder carrying the onboardingReminder_verify text every time
        // the view is created.
        appAlarmManager.scheduleOnboardingReminder(NotificationAlarmItem(onboardingReminder, AlarmType.VERIFY_EMAIL))
    }
}
