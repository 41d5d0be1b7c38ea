/*
 * Shows the free-trial offer screen, as Compose content when isNewOfferUi is true and otherwise as
 * the data-bound layout. onCreateView wires the view model's event streams: trial events navigate
 * to sign-in or sign-up or present a dialog, and a completed join-code prompt navigates to
 * sign-in-with-email carrying the code. Dialog results come back through onFragmentResult, where
 * the call-advisor dialog can start a phone call and the remove-member dialog sends a join-code
 * request while a progress indicator shows. An activity-scoped help view model's progress
 * indicator is raised on create and on resume and lowered when the view is destroyed.
 */
package com.gm.guardian.ui.trial

import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import base.BaseFragment
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.onstar.guardian.R
import app.binding2.TrialBinding
import dialog.ClickAction
import app.support3.HelpViewModel
import app.compat.AppUtils
import kotlinx.coroutines.launch
import results.FragmentResultHandler
import app.trial.TrialContentLambda
import androidx.compose.runtime.currentComposer
import viewmodel.ViewModelFactoryProvider

class TrialFragment : BaseFragment<TrialViewModel, TrialBinding>(), FragmentResultHandler {

    /**
     * Assigned in onCreateView; onResume and onDestroyView both use it, so it must be set before
     * either runs.
     */
    lateinit var helpBottomSheetViewModel : HelpViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_trial, container, false)
        setDataBinding(TrialBinding.bind(rootView))
        setViewModel(
            ViewModelFactoryProvider(this, viewModelFactory).get(
                TrialViewModel::class.java
            )
        )

        // Taken from the activity rather than this fragment, so its state is shared with other
        // screens in the same activity.
        helpBottomSheetViewModel = ViewModelFactoryProvider(requireActivity()).get(HelpViewModel::class.java)
        helpBottomSheetViewModel.setProgressIndicator(true)

        dataBinding.viewModel = viewModel
        // Both keys must be registered here for their dialog results to reach onFragmentResult.
        setFragmentResultListeners(CALL_ADVISOR_DIALOG_REQUEST_KEY, REMOVE_MEMBER_FROM_GROUP_DIALOG_REQUEST_KEY)
        logAdobeState(GuardianAdobeEvents.OG_FREE_TRIAL_STATE_ADOBE)

        viewModel.trialEvents.observe(
            viewLifecycleOwner, Observer { outputEvent ->
                when (outputEvent) {
                    TrialEvents.NavigateToSignInFragment -> {
                        // Only the old offer UI passes the entered email on to sign-in.
                        if(!viewModel.isNewOfferUi()) {
                            val bundle = bundleOf("FROM_TRIAL_FRAGMENT_EMAIL_KEY" to viewModel.email.value)
                            navigate(TrialFragmentDirections.actionTrialFragmentToSignInFragment(), bundle)
                        } else {
                            navigate(TrialFragmentDirections.actionTrialFragmentToSignInFragment())
                        }
                        logAdobeState(GuardianAdobeEvents.OG_SIGN_IN_STATE_ADOBE)
                    }
                    TrialEvents.NavigateToSignUpFragment -> {
                        navigate(TrialFragmentDirections.actionTrialFragmentToSignUpFragment())
                        logAdobeState(GuardianAdobeEvents.OG_SIGN_UP_STATE_ADOBE)
                    }
                    // The binding's sign-out and call-adviser taps post their dialogs here.
                    is dialog.ListItemModel -> presentDialog(outputEvent)
                }
            }
        )


        viewModel.joinCodePrompt.observe(
            viewLifecycleOwner, Observer { outputEvent ->
                when (outputEvent) {

                    is TrialEvents.JointCodePromptComplete -> {
                        // Other prompt events fall to the empty else branch and are ignored.
                        val bundle =
                            bundleOf(JOIN_CODE_FROM_TRIAL_SCREEN to outputEvent.joinCode)
                        // navigate to SignInWithEmailFragment
                        navigate(
                            TrialFragmentDirections.actionTrialFragmentToSignInWithEmailFragment(),
                            bundle
                        )
                    }
                    else -> {}
                }
            }
        )

        helpBottomSheetViewModel.passwordResetRequestedLive.observe(this.viewLifecycleOwner, Observer {
        })

        // The binding and observers above are set up before this choice, so they work whichever
        // root is returned.
        return if (viewModel.isNewOfferUi()) {
            ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    TrialContentLambda(this@TrialFragment, 0).invoke(currentComposer, 0)
                }
            }
        } else dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lowers the indicator raised in onCreateView and onResume once this view is gone.
        helpBottomSheetViewModel.setProgressIndicator(false)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val clickAction = AppUtils.parseResultEnum(result)

        if (requestKey == CALL_ADVISOR_DIALOG_REQUEST_KEY) {
            when(clickAction) {
                ClickAction.CLOSE -> {}
                // Starts the call only when a customer service number is available; a null number
                // does nothing.
                ClickAction.CALL -> viewModel.getCustomerServicePhone()?.let { startActivity(viewModel.getOnstarPhoneCallIntent(it)) }
                else -> logUnhandledOnFragmentResultDialogAction(TAG, requestKey, clickAction)
            }
        } else if (requestKey == REMOVE_MEMBER_FROM_GROUP_DIALOG_REQUEST_KEY) {
            when (clickAction) {
                ClickAction.CLOSE -> {}
                ClickAction.CONFIRM -> {


                    // Raised with value on the main thread; the later clears use postValue, which
                    // may be called from any thread.
                    viewModel.shouldShowProgressIndicator.value = true
                    val userProfile: UserProfile? = viewModel.userDataManager.userProfile
                    val guid: String? = userProfile?.guid
                    val subscriptionStatus: SubscriptionStatus? = viewModel.userDataManager.subscriptionStatus
                    val groupId: Long? = subscriptionStatus?.groupId

                    // Both ids are needed; if either is missing, no request is made and the
                    // indicator is only cleared.
                    if (guid != null && groupId != null) {
                        viewModel.scope.launch {
                            val response = viewModel.customerRepository.proceedWithJoinCode(groupId, guid)
                            // Only an error response posts its type to apiError; the indicator is
                            // cleared after the response either way.
                            if (response is GuardianStatusResponse.Error) viewModel.apiError.postValue(response.apiError.type())
                            viewModel.shouldShowProgressIndicator.postValue(false)
                        }
                    } else {
                        viewModel.shouldShowProgressIndicator.postValue(false)
                    }
                }
                else -> logUnhandledOnFragmentResultDialogAction(TAG, requestKey, clickAction)
            }
        } else super.onFragmentResult(requestKey, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so coming back to this screen calls the reminder scheduling
        // again.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(
                getString(R.string.onboardingReminder_freeTrial),
                AlarmType.TRIAL
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Raised again on each resume, not only in onCreateView.
        helpBottomSheetViewModel.setProgressIndicator(true)
    }

    companion object {
        const val TAG = "TrialFragment"
        // Bundle key under which the join code entered at the prompt goes on to the sign-in-with-email screen.
        const val JOIN_CODE_FROM_TRIAL_SCREEN = "TrialFragment:join-code"
        /**
         * Matched in onFragmentResult; a dialog's result reaches it only when the dialog sends it
         * under the same key.
         */
        const val CALL_ADVISOR_DIALOG_REQUEST_KEY = "TrialFragment:call-advisor-dialog-request-key"
        const val REMOVE_MEMBER_FROM_GROUP_DIALOG_REQUEST_KEY = "TrialFragment:remove-member-from-group-dialog-request-key"
    }
}
