/*
 * Shows the live status of one roadside rescue session and turns the view model's UI actions into
 * dialogs, phone calls, accessibility announcements and started intents. Each dialog is tagged
 * with a request key; the button the user picks comes back through onFragmentResult, which sends
 * it to the screen's view model, to phoneCallHelper or to exitHelper. onCreateView builds the
 * binding and view model, calls setUp only on a fresh start, and wires the observers and result
 * keys. onViewCreated then sets the header, the animated refresh icon and phoneCallHelper, and
 * onStart tells the view model to start. The nav-graph-scoped roadside flow view model supplies
 * the country code and member id used for calls.
 */
package com.gm.guardian.ui.roadside.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.vectordrawable.graphics.drawable.SeekableAnimatedVectorDrawable
import base.BaseFragment
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.ui.MainActivity
import com.gm.guardian.util.FlowType
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.PhoneCallUtil
import com.onstar.guardian.R
import app.binding2.RescueStatusBinding2
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import dialog.DialogRequest
import extensions.getClickActionOrFail
import lifecycle.FragmentResultListener
import app.roadside.RoadsideLabeledItem
import app.roadside.RoadsidePhoneCallHelper
import roadside.RoadsideViewModel
import viewmodel.ViewModelFactoryProvider
import views.TextViewUtils

/**
 * Acts as its own FragmentResultListener, so every dialog shown from here reports its chosen
 * ClickAction back to onFragmentResult under the dialog's request key.
 */
class RescueStatusFragment : BaseFragment<RescueStatusViewModel, RescueStatusBinding2>(),
    FragmentResultListener {

    companion object {
        /**
         * Argument key for the RoadsideSession passed to viewModel.setUp on first creation.
         */
        const val ROADSIDE_SESSION_ARG_KEY = "roadsideSession"
        /**
         * Argument key for the ScreenTitle whose titleRes becomes the header text.
         */
        const val TITLE_ARG_KEY = "screenTitle"

        private const val LOG_TAG = "RescueStatusFragment"

        /**
         * Each request key is prefixed with LOG_TAG so it differs from other screens' keys; for
         * example, CANCEL_DIALOG_REQUEST_KEY resolves to
         * "RescueStatusFragment:cancel-dialog-request-key".
         */
        const val CALL_PROVIDER_DIALOG_REQUEST_KEY =
            "$LOG_TAG:call-provider-dialog-request-key"

        const val RESCUE_CANCELLED_DIALOG_REQUEST_KEY =
            "$LOG_TAG:rescue-cancelled-dialog-request-key"

        const val RESCUE_CANCEL_FAILED_DIALOG_REQUEST_KEY =
            "$LOG_TAG:rescue-cancel-failed-dialog-request-key"

        const val SERVICE_COMPLETED_DIALOG_REQUEST_KEY =
            "$LOG_TAG:service-completed-dialog-request-key"

        const val SERVICE_FAILED_DIALOG_REQUEST_KEY =
            "$LOG_TAG:service-failed-dialog-request-key"

        const val LOAD_FAILED_DIALOG_REQUEST_KEY =
            "$LOG_TAG:load-failed-dialog-request-key"

        const val CANCEL_DIALOG_REQUEST_KEY =
            "$LOG_TAG:cancel-dialog-request-key"

        const val CUSTOMER_SERVICE_DIALOG_REQUEST_KEY =
            "$LOG_TAG:customer-service-dialog-request-key"

    }

    /**
     * Scoped to the nav_roadside graph, so this instance is shared with the other destinations of
     * that graph for as long as the graph stays on the back stack.
     */
    private val roadsideFlowViewModel: RoadsideViewModel by navGraphViewModels(R.id.nav_roadside) {
        viewModelFactory
    }

    /**
     * Not assigned in this class; it has to be set before onViewCreated, which hands it to
     * RoadsidePhoneCallHelper.
     */
    lateinit var phoneCallUtil: PhoneCallUtil
    private lateinit var phoneCallHelper: RoadsidePhoneCallHelper
    /**
     * Created in onCreateView and reused by phoneCallHelper as its callback and by the result
     * handlers that leave the flow.
     */
    private lateinit var exitHelper: NavigationExitHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rescue_status, container, false)

        setDataBinding(RescueStatusBinding2.bind(view))
        dataBinding.lifecycleOwner = viewLifecycleOwner

        setViewModel(
            ViewModelFactoryProvider(this, viewModelFactory)[RescueStatusViewModel::class.java]
        )

        exitHelper = NavigationExitHelper(this, LOG_TAG, FlowType.ROAD_SIDE_FLOW)

        // Only a fresh creation loads the session from the arguments; skipping this on restore
        // keeps setUp from running a second time for the same screen.
        if (savedInstanceState == null)
            viewModel.setUp(
                requireArguments()[ROADSIDE_SESSION_ARG_KEY] as RoadsideSession
            )

        dataBinding.apply {
            viewModel = this@RescueStatusFragment.viewModel
        }

        // Observers are tied to viewLifecycleOwner, so they stop together with the view. Actions
        // that call phoneCallHelper rely on onViewCreated having already assigned it.
        viewModel.uiActions.observe(viewLifecycleOwner, this::handleUiAction)

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            with(dataBinding.cancelButton.icon as? SeekableAnimatedVectorDrawable) {
                when {
                    this == null -> Unit
                    // Resumes the paused animation while the state asks for the refresh spinner
                    // and pauses it otherwise, so the icon keeps its current frame rather than
                    // restarting.
                    viewState.animateRefreshIcon -> resume()
                    else -> pause()
                }
            }
        }

        // Registers every request key that onFragmentResult checks, so each dialog result is
        // routed back to this fragment.
        setFragmentResultListeners(
            CALL_PROVIDER_DIALOG_REQUEST_KEY,
            CANCEL_DIALOG_REQUEST_KEY,
            RESCUE_CANCELLED_DIALOG_REQUEST_KEY,
            RESCUE_CANCEL_FAILED_DIALOG_REQUEST_KEY,
            CUSTOMER_SERVICE_DIALOG_REQUEST_KEY,
            LOAD_FAILED_DIALOG_REQUEST_KEY,
            SERVICE_COMPLETED_DIALOG_REQUEST_KEY,
            SERVICE_FAILED_DIALOG_REQUEST_KEY
        )

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the title argument is missing or is not a ScreenTitle, because of the
        // unchecked cast.
        dataBinding.screenHeader.setHeaderText(
            (requireArguments()[TITLE_ARG_KEY] as ScreenTitle).titleRes
        )

        // Started and paused right away so the view state can resume and pause it later
        dataBinding.cancelButton.icon = SeekableAnimatedVectorDrawable.create(
            requireContext(),
            R.drawable.ic_refresh_16_px_animated
        )?.apply {
            start()
            pause()
        }

        // Built here rather than in onCreateView because it needs phoneCallUtil and the flow's
        // countryCode. It also uses exitHelper, created earlier in onCreateView, as its callback.
        phoneCallHelper = RoadsidePhoneCallHelper(
            fragment = this,
            phoneCallUtil = phoneCallUtil,
            countryCode = roadsideFlowViewModel.countryCode,
            callback = exitHelper
        )
    }

    override fun onStart() {
        // Runs before super.onStart, and viewModel.onStart runs after it, so the base class has
        // started before the view model is told.
        TextViewUtils.onFragmentStart(this)
        super.onStart()

        viewModel.onStart()
    }

    /**
     * Maps each UI action to one effect. Dialog buttons carry a ClickAction that onFragmentResult
     * later interprets per key; for example, in the load-failed dialog, Retry sends CONFIRM to
     * onLoadFailedRetryRequested, Call advisor sends CALL to placeCall, and Close sends CLOSE,
     * which does nothing.
     */
    private fun handleUiAction(uiAction: RescueStatusViewModel.UiAction) {
        when (uiAction) {
            is RescueStatusViewModel.UiAction.CallAdvisor ->
                phoneCallHelper.placeCall()
            is RescueStatusViewModel.UiAction.ShowCallTechnicianDialog ->
                showProviderDialog(uiAction.callTarget)
            // phoneCallHelper builds and shows this dialog itself, using the member id from the
            // flow view model.
            RescueStatusViewModel.UiAction.ShowCallCustomerServiceDialog ->
                phoneCallHelper.showCallDialog(
                    roadsideFlowViewModel.memberId,
                    baseMessageId = R.string.roadside_tracking_callCustomerServiceDialog_message
                )
            // The first button (CLOSE) keeps the rescue. Only the red destructive button returns
            // CONFIRM, which reaches viewModel.onCancelConfirmed.
            RescueStatusViewModel.UiAction.ShowCancelDialog ->
                presentDialog(
                    DialogRequest(
                        CANCEL_DIALOG_REQUEST_KEY,
                        title = ParcelableInt(R.string.roadside_tracking_cancelDialog_title),
                        message = ParcelableInt(R.string.roadside_tracking_cancelDialog_message),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_tracking_cancelDialog_primaryButton),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_tracking_cancelDialog_destructiveButton),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY_OUTLINED_RED_INVERTED
                            )
                        )
                    )
                )
            // Offered when status loading fails; its three buttons match the retry, call and close
            // branches for LOAD_FAILED_DIALOG_REQUEST_KEY.
            RescueStatusViewModel.UiAction.ShowLoadFailedDialog ->
                presentDialog(
                    DialogRequest(
                        LOAD_FAILED_DIALOG_REQUEST_KEY,
                        title = ParcelableInt(R.string.roadside_tracking_refreshFailedDialog_title),
                        message = ParcelableInt(R.string.roadside_tracking_refreshFailedDialog_message),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_retry),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_callAdvisor),
                                clickAction = ClickAction.CALL,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.action_close),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        )
                    )
                )
            // Has only a Close button, and that CLOSE result makes exitHelper navigate to the
            // roadside start, so dismissing this dialog leaves the tracker.
            RescueStatusViewModel.UiAction.ShowRescueCancelledDialog ->
                presentDialog(
                    DialogConfig(
                        RESCUE_CANCELLED_DIALOG_REQUEST_KEY,
                        title = ParcelableInt(R.string.roadside_tracking_canceledDialog_title),
                        message = ParcelableInt(R.string.roadside_tracking_canceledDialog_message),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.action_close),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY
                            )
                        )
                    )
                )
            // Same layout as the load-failed dialog, but CONFIRM retries the cancellation through
            // onCancelFailedRetryRequested.
            RescueStatusViewModel.UiAction.ShowFailedToCancelRescueDialog ->
                presentDialog(
                    DialogRequest(
                        RESCUE_CANCEL_FAILED_DIALOG_REQUEST_KEY,
                        title = ParcelableInt(R.string.roadside_tracking_cancelErrorDialog_title),
                        message = ParcelableInt(R.string.roadside_tracking_cancelErrorDialog_message),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.global_button_retry),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_callAdvisor),
                                clickAction = ClickAction.CALL,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.action_close),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        )
                    )
                )
            is RescueStatusViewModel.UiAction.AnnounceNewStatus -> {
                // Fills the status text into the announcement template, so the spoken message
                // embeds the localized name of the new status.
                val newStatusMessage = getString(
                    R.string.roadside_tracking_newStatus_a11yAnnouncement,
                    getString(uiAction.statusRes)
                )

                (activity as? MainActivity)?.let { mainActivity ->
                    mainActivity.findViewById<View>(android.R.id.content)
                        ?.announceForAccessibility(newStatusMessage)
                }
            }
            // Has no title or message and uses the custom success layout instead. CONFIRM, the
            // button with the home icon, leaves the flow, while CLOSE keeps the tracker open.
            RescueStatusViewModel.UiAction.ShowServiceCompletedDialog ->
                presentDialog(
                    DialogConfig(
                        SERVICE_COMPLETED_DIALOG_REQUEST_KEY,
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_tracking_serviceCompleteDialog_primaryButton),
                                clickAction = ClickAction.CONFIRM,
                                style = ButtonStyle.PRIMARY,
                                iconRes = R.drawable.ic_icon_home
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_tracking_serviceCompleteDialog_secondaryButton),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        ),
                        customContentLayoutRes = R.layout.dialog_content_roadside_success
                    )
                )
            // CALL places the advisor call through phoneCallHelper; CLOSE just dismisses.
            RescueStatusViewModel.UiAction.ShowServiceFailedDialog ->
                presentDialog(
                    DialogConfig(
                        SERVICE_FAILED_DIALOG_REQUEST_KEY,
                        title = ParcelableInt(R.string.roadside_callAdvisorQuestion),
                        message = ParcelableInt(R.string.roadside_tracking_serviceFailedDialog_message),
                        buttons = arrayOf(
                            DialogButton(
                                text = ParcelableInt(R.string.action_call),
                                clickAction = ClickAction.CALL,
                                style = ButtonStyle.PRIMARY
                            ),
                            DialogButton(
                                text = ParcelableInt(R.string.roadside_tracking_serviceCompleteDialog_secondaryButton),
                                clickAction = ClickAction.CLOSE,
                                style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                            )
                        )
                    )
                )
            is RescueStatusViewModel.UiAction.ProcessIntent ->
                startActivity(uiAction.intent)
        }
    }

    /**
     * Builds the call-technician dialog from the data RoadsidePhoneCallHelper derives from
     * callTarget. The returned code is used as the message string resource, filled with its
     * arguments.
     */
    private fun showProviderDialog(callTarget: RoadsideLabeledItem) {
        // The result's code and messageArgs are read below.
        val dialogRequest = RoadsidePhoneCallHelper.buildDialogData(callTarget)

        // Choosing Call returns CALL, which onFragmentResult forwards to
        // viewModel.onCallProviderConfirmed rather than dialing directly.
        presentDialog(
            DialogRequest(
                requestKey = CALL_PROVIDER_DIALOG_REQUEST_KEY,
                message = ParcelableInt(dialogRequest.code),
                messageArgs = dialogRequest.messageArgs.requireNoNulls(),
                buttons = arrayOf(
                    DialogButton(ParcelableInt(R.string.roadside_tracking_callDialog_button), ClickAction.CALL),
                    DialogButton(ParcelableInt(R.string.global_button_cancel), ClickAction.CLOSE, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
                )
            )
        )
    }

    /**
     * Reads the click action once and then picks a branch by request key. Actions a dialog does
     * not expect go to logUnhandledOnFragmentResultDialogAction, and unknown keys are passed to
     * the base class.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val clickAction = result.getClickActionOrFail()

        when (requestKey) {
            CALL_PROVIDER_DIALOG_REQUEST_KEY ->
                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    // The view model decides what to do for the confirmed provider call.
                    ClickAction.CALL -> viewModel.onCallProviderConfirmed()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            // For the customer-service key, CALL places the call through phoneCallHelper and CLOSE
            // does nothing.
            CUSTOMER_SERVICE_DIALOG_REQUEST_KEY ->

                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    ClickAction.CALL -> phoneCallHelper.placeCall()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            CANCEL_DIALOG_REQUEST_KEY ->

                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    // Only the destructive button produces CONFIRM, so the view model is told to
                    // cancel only after explicit confirmation.
                    ClickAction.CONFIRM -> viewModel.onCancelConfirmed()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            RESCUE_CANCELLED_DIALOG_REQUEST_KEY ->
                when (clickAction) {
                    // CLOSE is the dialog's only button, so any normal dismissal leaves for the
                    // roadside start.
                    ClickAction.CLOSE -> exitHelper.navigateToRoadside()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            // Retry asks the view model to try the cancellation again, and Call advisor dials
            // instead.
            RESCUE_CANCEL_FAILED_DIALOG_REQUEST_KEY ->
                when (result.getClickActionOrFail()) {
                    ClickAction.CLOSE -> Unit
                    ClickAction.CONFIRM -> viewModel.onCancelFailedRetryRequested()
                    ClickAction.CALL -> phoneCallHelper.placeCall()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            SERVICE_COMPLETED_DIALOG_REQUEST_KEY ->
                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    // Only the home button's CONFIRM leaves the flow. Closing keeps the user on
                    // the tracker.
                    ClickAction.CONFIRM -> exitHelper.navigateToRoadside()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            SERVICE_FAILED_DIALOG_REQUEST_KEY ->
                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    ClickAction.CALL -> phoneCallHelper.placeCall()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            // Retry asks the view model to load the status again, and Call advisor dials instead.
            LOAD_FAILED_DIALOG_REQUEST_KEY ->
                when (clickAction) {
                    ClickAction.CLOSE -> Unit
                    ClickAction.CONFIRM -> viewModel.onLoadFailedRetryRequested()
                    ClickAction.CALL -> phoneCallHelper.placeCall()
                    else -> logUnhandledOnFragmentResultDialogAction(
                        LOG_TAG, requestKey, clickAction
                    )
                }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

}
