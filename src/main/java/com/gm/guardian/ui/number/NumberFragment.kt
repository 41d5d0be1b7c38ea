/*
 * Screen where the user enters a mobile number and gets the code texted to it. onCreateView builds
 * the binding and view model and records whether the onboarding flow is pending. onViewCreated
 * wires view-model LiveData to NumberErrorObserver instances and the verified callback, and
 * schedules the verify reminder. onResume starts the SMS retriever and then
 * SmsCodeReceiverService, which onDestroy stops. A confirm from the text-subscribe dialog opens
 * the messaging app with a keyword filled in.
 */
package com.gm.guardian.ui.number

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import app.onboarding2.AlarmType
import app.onboarding2.NotificationAlarmItem
import app.binding2.FormBinding
import com.gm.guardian.data.local.GuardianAdobeEvents
import com.gm.guardian.service.SmsCodeReceiverService
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.onstar.guardian.R
import dialog.ClickAction
import app.compat.AppUtils.Companion.parseResultEnum
import lifecycle.FragmentResultListener
import app.phone.NumberErrorObserver
import app.phone.PhoneNumberInputViewModel
import app.review.BaseFragment
import viewmodel.ViewModelFactoryProvider

/**
 * This class is responsible for phoneInput logic and its UI
 */
class NumberFragment : BaseFragment<PhoneNumberInputViewModel, FormBinding>(), FragmentResultListener {

    companion object {
        /**
         * Request key for the text-subscribe dialog. It is registered in onCreateView and matched
         * in onFragmentResult.
         */
        const val textOnNumberClickRequestKey: String = "NumberFragment:text-subscribe-dialog-request-key"
    }

    private val textObserver = NumberErrorObserver(this, 1)

    private val statusObserver = NumberErrorObserver(this, 0)

    /**
     * Looked up again on every access rather than cached. findNavController throws if this
     * fragment is not inside a NavHostFragment.
     */
    private val navigation get() = NavHostFragment.findNavController(this)

    /** Kind 2: gives the code field the focus. */
    private val codeFocusObserver = NumberErrorObserver(this, 2)

    /**
     * The server took the number. In onboarding the code it texted is typed next, so the code
     * field takes the focus (verifyCode then goes on to permissions); elsewhere (the profile's
     * Edit mobile number) the number is changed, and the verify reminder is no longer needed.
     */
    private fun onPhoneVerified() =
        if (viewModel.permissionFlowPending) codeFocusObserver.onChanged(true) else appAlarmManager.cancelAlarm()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_number, container, false)
        dataBinding = FormBinding.bind(root)
        viewModel = ViewModelFactoryProvider(
            this,
            viewModelFactory
        ).get(PhoneNumberInputViewModel::class.java)

        dataBinding.viewModel = viewModel

        setFragmentResultListeners(textOnNumberClickRequestKey)

        // A missing key defaults to true through getBoolean, and missing arguments default to true
        // through the elvis, so only an explicit false marks a non-onboarding entry.
        // onPhoneVerified and the pop in onViewCreated both read this value.
        viewModel.permissionFlowPending = arguments?.getBoolean("isOnboarding", true) ?: true
        logAdobeState(GuardianAdobeEvents.OG_VERIFYMOBILE_STATE_ADOBE)
        return dataBinding.root
    }

    override fun onDestroy() {
        // Stops the service started in onResume. If the activity is already gone, nothing is
        // stopped.
        activity?.let { it.stopService(Intent(it, SmsCodeReceiverService::class.java)) }
        super.onDestroy()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = parseResultEnum(result)
        when (requestKey) {
            textOnNumberClickRequestKey -> when (action) {
                ClickAction.CLOSE -> {}
                ClickAction.CONFIRM -> {
                    val keyword = getString(R.string.phoneinput_sms_startKeyword)
                    // Uses the customer-service number from cached bootstrap data, or the fixed
                    // number when any link in that chain is null.
                    val textIncoming = viewModel.customerRepository.cache.bootstrapData?.customerService?.textIncoming ?: "+15555550100"
                    // The smsto URI addresses that number and sms_body fills in the keyword; the
                    // user still sends the message from the messaging app.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", textIncoming, null)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("sms_body", keyword)
                    }

                    startActivity(intent)
                }
                else -> logUnhandledOnFragmentResultDialogAction("NumberFragment", requestKey, action)
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen starts a new retrieval. Nothing
        // starts without an activity.
        activity?.let { activity ->
            SmsRetriever.getClient(activity.applicationContext).run {
                val task = startSmsRetriever()
                task.addOnSuccessListener {
                    // The service is started only once the retriever task succeeds. Starting an
                    // already running service does not create a second instance.
                    activity.startService(Intent(activity, SmsCodeReceiverService::class.java))
                }
                task.addOnFailureListener { Log.e("NumberFragment", "Failed to start SMS retriever", it) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            phoneErrorMessage.observe(viewLifecycleOwner, textObserver)
            codeErrorStatus.observe(viewLifecycleOwner, statusObserver)
            // The verification callback runs before this screen is popped; in onboarding it stays for the code.
            verifiedEvent.observe(viewLifecycleOwner) {
                onPhoneVerified()
                // Outside onboarding the screen closes after verification; in onboarding it stays
                // open.
                if (!permissionFlowPending) navigation.popBackStack()
            }
            // True only when the device supports RTT and the locale is English; otherwise false.
            sendCodeEvent.value = accessibilityUtil.isRttSupported(requireContext()) && accessibilityUtil.isEnglishLocale()
        }
        // Scheduled each time the view is created. Outside onboarding, onPhoneVerified cancels it
        // once the number is verified.
        appAlarmManager.scheduleOnboardingReminder(
            NotificationAlarmItem(
            getString(R.string.onboardingReminder_verify), AlarmType.VERIFY_PHONE_NUMBER)
        )
    }
}
