/*
 * Shows roadside call prompts from a host fragment and turns the user's answer into a phone call.
 * showCallDialog picks a request key from the dialog type and registers this helper as the
 * listener for that key before it shows the dialog. When the dialog answers, onFragmentResult
 * sends CALL to placeCall with that same key, and resolveCallNumber uses the key to tell towing
 * calls from other calls. placeCall picks a number from the country code, the TTY/RTT setting, the
 * customer-service numbers and the vehicle, and dials only when no cellular call is active.
 * Results for keys this helper does not handle go back to the fragment.
 */
package app.roadside

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.compat.AppUtils
import app.review.BaseFragment
import app.roadside3.AdvisorAction
import app.roadside3.CallAdvisorDialog
import app.roadside3.RoadsideDialog
import com.gm.guardian.data.remote.guardian.model.CustomerService
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.ui.roadside.SplashFragment
import com.gm.guardian.util.NavigationExitHelper
import com.gm.guardian.util.ParcelableInt
import com.gm.guardian.util.PhoneCallUtil
import com.gm.guardian.util.RawLocationParcelable
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest
import dialog.GuardianDialogFragment
import dialog.InfoDialogRequest
import java.util.Locale
import roadside.AdvisorCallOption

/**
 * The fragment supplies strings, the activity, the dialogs and the listener lifecycle.
 * countryCode, vehicle and customerService only affect which number is dialled, and a null
 * callback skips navigation.
 */
class RoadsidePhoneCallHelper constructor(
    private val fragment: Fragment,
    private val phoneCallUtil: PhoneCallUtil,
    private val countryCode: String? = null,
    private val callback: NavigationExitHelper? = null,
    private val vehicle: Vehicle? = null,
    private val customerService: CustomerService? = null
) : FragmentResultListener {

    companion object {
        /**
         * Each key decides which listener gets the result, and the towing key also switches
         * placeCall to the towing number lookup.
         */
        private const val DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR = "RoadsidePhoneCallHelper:call-for-advisor-dialog-request-key"
        private const val DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR_TOWING = "RoadsidePhoneCallHelper:call-for-advisor-dialog-towing-request-key"
        private const val DIALOG_REQUEST_KEY_LIMIT_REACHED = "RoadsidePhoneCallHelper:call-for-limit-reached-dialog-request-key"

        /**
         * A company contact or a technician contact.
         * A technician with no company name uses the company template, filled with the
         * technician's name.
         */
        fun buildDialogData(callTarget: RoadsideLabeledItem): CallProviderDialogMessage {
            // Only the type and nullable company name choose the template. A company contact gives
            // the company template with one argument. A technician whose company is "Acme" gives
            // the technician template with technicianName and "Acme". A technician with a null
            // company gives the company template with technicianName.
            val data = when (callTarget) {
                is CompanyContact -> {
                    CallProviderDialogMessage(
                        R.string.roadside_tracking_callCompanyDialog_message,
                        arrayOf(callTarget.companyName)
                    )
                }
                else -> {
                    // RoadsideLabeledItem is an open Java class: any other subtype fails this cast.
                    val technician = callTarget as TechnicianContact
                    val companyName = technician.companyName
                    val technicianName = technician.technicianName
                    if (companyName != null) {
                        CallProviderDialogMessage(
                            R.string.roadside_tracking_callTechDialog_message,
                            arrayOf(technicianName, companyName)
                        )
                    } else {
                        CallProviderDialogMessage(
                            R.string.roadside_tracking_callCompanyDialog_message,
                            arrayOf(technicianName)
                        )
                    }
                }
            }
            return data
        }
    }

    fun showCallDialog(
        groupId: String?,
        dialogType: RoadsideDialog? = null,
        @StringRes titleId: Int = R.string.roadside_callAdvisorQuestion,
        @StringRes baseMessageId: Int = R.string.roadside_callAdvisorPrompt,
        @StringRes groupMessageId: Int = R.string.roadside_callAdvisorPrompt_groupId
    ) {
        // Resolved once and shared by every branch below. The limit-reached branches show it
        // unchanged, without the group text.
        val baseMessage = fragment.getString(baseMessageId)
        // Both limit-reached types share one key. onFragmentResult does not match that key, so their
        // results go to the fragment's own handler.
        val message = when (dialogType) {
            RoadsideDialog.FUEL_SERVICE_DIALOG -> {
                DIALOG_REQUEST_KEY_LIMIT_REACHED
            }
            RoadsideDialog.JUMP_START_SERVICE_DIALOG -> {
                DIALOG_REQUEST_KEY_LIMIT_REACHED
            }
            RoadsideDialog.TOW_SERVICE_DIALOG -> {
                DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR_TOWING
            }
            else -> {
                DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR
            }
        }

        // The listener is registered before the dialog is shown, so the answer cannot arrive with
        // no listener. Tying it to viewLifecycleOwner removes it when the view is destroyed.
        // Registering the same key again replaces the earlier listener for that key.
        fragment.parentFragmentManager.setFragmentResultListener(
            message,
            fragment.viewLifecycleOwner,
            this
        )

        when (dialogType) {
            RoadsideDialog.FUEL_SERVICE_DIALOG -> {
                // Limit-reached dialogs offer only a cancel button, so they can never lead to placeCall.
                val basicDialogRequest = InfoDialogRequest(
                    key = message,
                    titleParcelable = ParcelableInt(titleId),
                    messageParcelable = RawLocationParcelable(baseMessage),
                    maxLines = 8,
                    buttons = arrayOf(
                        DialogButton(
                            text = ParcelableInt(R.string.global_button_cancel),
                            clickAction = ClickAction.CLOSE,
                            style = ButtonStyle.PRIMARY
                        ),
                    )
                )
                // A dialog is shown only when the host is a BaseFragment. For any other host the
                // listener is still registered, but nothing appears.
                if (fragment is BaseFragment<*, *>) {
                    fragment.presentDialog(basicDialogRequest)
                }
            }
            // Same as the fuel branch: the same key, a title and the base message, and a cancel
            // button only.
            RoadsideDialog.JUMP_START_SERVICE_DIALOG -> {
                val basicDialogRequest = InfoDialogRequest(
                    key = message,
                    titleParcelable = ParcelableInt(titleId),
                    messageParcelable = RawLocationParcelable(baseMessage),
                    maxLines = 8,
                    buttons = arrayOf(
                        DialogButton(
                            text = ParcelableInt(R.string.global_button_cancel),
                            clickAction = ClickAction.CLOSE,
                            style =  ButtonStyle.PRIMARY
                        ),
                    )
                )
                if (fragment is BaseFragment<*, *>) {
                    fragment.presentDialog(basicDialogRequest)
                }
            }
            else -> {
                val actionButtonId: Int
                val actionButtonStyle: ButtonStyle

                // A null or empty groupId gives just the base message. With groupId "A12" the text
                // is the base message, a blank line, then groupMessageId formatted with "A12".
                // trimIndent removes the shared leading indentation of the raw string.
                val companionGroupMessage: String = if (groupId?.isNotEmpty() == true) {
                    val groupMessage = fragment.getString(groupMessageId, groupId)
                    actionButtonId = R.string.roadside_callAdvisor
                    actionButtonStyle = ButtonStyle.PRIMARY
                    """
                    $baseMessage

                    $groupMessage
                """.trimIndent()
                } else {
                    actionButtonId = R.string.roadside_callAdvisor
                    actionButtonStyle = ButtonStyle.PRIMARY
                    baseMessage
                }

                // The CALL button's result comes back under this key, and onFragmentResult turns
                // it into placeCall(key). CLOSE comes back under the same key.
                val basicDialogRequest = DialogRequest(
                    requestKey = message,
                    title = ParcelableInt(titleId),
                    message = RawLocationParcelable(companionGroupMessage),
                    buttons = arrayOf(
                        DialogButton(
                            text = ParcelableInt(actionButtonId),
                            clickAction = ClickAction.CALL,
                            style = actionButtonStyle
                        ),
                        DialogButton(
                            text = ParcelableInt(R.string.global_button_cancel),
                            clickAction = ClickAction.CLOSE,
                            style =  ButtonStyle.PRIMARY_OUTLINED_INVERTED
                        ),
                    )
                )
                if (fragment is BaseFragment<*, *>) {
                    fragment.presentDialog(basicDialogRequest)
                }
            }
        }
    }

    /** The service screens' call-adviser event: SHOW_CALL_ADVISOR_DIALOG shows the call dialog. */
    fun call(event: Any?) {
        // Passing null groupId and no dialog type gives the general advisor key and the default
        // title and messages.
        if (event == CallAdvisorDialog.SHOW_CALL_ADVISOR_DIALOG) showCallDialog(null)
    }

    /** The form screens' contact request: CALL_ADVISOR (of either screen's kind) shows the call dialog. */
    fun handleContact(action: Any?) {
        if (action == AdvisorAction.CALL_ADVISOR || action == AdvisorCallOption.CALL_ADVISOR) showCallDialog(null)
    }

    /**
     * Dials [phoneNumber] directly (a roadside navigation event's call); [telecomEventName] names
     * the call for the telecom events, which nothing here records.
     */
    @Suppress("UNUSED_PARAMETER")
    fun call(phoneNumber: String, telecomEventName: String?) {
        // Unlike placeCall, this path does not check for an active cellular call and does not
        // navigate. A detached fragment, with a null activity, dials nothing.
        fragment.activity?.startActivity(PhoneCallUtil.dialIntent(phoneNumber))
    }

    /**
     * A null requestKey is not the towing key, so resolveCallNumber gives the general roadside
     * number.
     */
    fun placeCall(requestKey: String? = null) {
        // A detached fragment does nothing here, not even the error dialog.
        val activity = fragment.activity
        if (activity != null) {
            if (!phoneCallUtil.isCellularCallActive()) {
                // Navigation happens before the dial intent is started.
                callback?.navigateToRoadside()
                // This is an exact, case-sensitive match, so a null or lowercase code falls
                // through to the final branch.
                val isCountryUs = countryCode == "US"
                val vtNumber = when {
                    isCountryUs -> {
                        // With TTY/RTT on, US calls use a fixed number and ignore the request key
                        // and customerService.
                        if((fragment as BaseFragment<*, *>).viewModel.isTtyRttEnabled()){
                            "800-555-0101"
                        }else{
                            resolveCallNumber(requestKey,  "800-555-0100")
                        }
                    }
                    // "CA" uses resolveCallNumber, like a US call without TTY/RTT, but with its
                    // own fallback number.
                    countryCode == "CA" -> {
                        resolveCallNumber(requestKey, "800-555-0102")
                    }
                    else -> {
                        "800-555-0100"
                    }
                }
                val callIntent = PhoneCallUtil.dialIntent(vtNumber)
                activity.startActivity(callIntent)
            } else {
                // If a cellular call is active, the user sees an error dialog instead of a dial.
                // No navigation happens in that case.
                if (fragment is BaseFragment<*, *>) {
                    fragment.presentDialog(
                        DialogRequest(message = ParcelableInt(R.string.dialog_error_cellular_call_active))
                    )
                }
            }
        }
    }

    /**
     * The towing lookup needs the towing key, a vehicle, and editable exactly false. A null
     * editable counts as editable. Anything else gives roadsideGeneral, or the default number when
     * that or customerService is null.
     */
    fun resolveCallNumber(requestKey: String?, defaultCountryNumber: String): String {
        val isTowing = requestKey == DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR_TOWING
        val cs = customerService
        if (!isTowing || vehicle == null || vehicle.editable != false) {
            // Not a towing request for a non-editable vehicle: use the general roadside number
            if (cs == null) return defaultCountryNumber
            return cs.roadsideGeneral ?: defaultCountryNumber
        }

        // Towing request for a non-editable vehicle: use the number for the vehicle's make
        if (cs == null) return defaultCountryNumber
        val roadsideTowing = cs.roadsideTowing ?: return defaultCountryNumber
        // Lowercasing lets "GMC" and "gmc" both match.
        val make = vehicle.make.lowercase(Locale.getDefault())
        // Example: towing key, non-editable vehicle, make "Buick" gives roadsideTowing.buick. If
        // that is null, the elvis returns the default number. An unlisted make gives
        // roadsideGeneral, then the default.
        return when (make) {
            "chevrolet" -> roadsideTowing.chevrolet
            "gmc" -> roadsideTowing.gmc
            "buick" -> roadsideTowing.buick
            "cadillac" -> roadsideTowing.cadillac
            else -> cs.roadsideGeneral
        } ?: defaultCountryNumber
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The clicked ClickAction is read from the result bundle; it is compared below against
        // CALL and CLOSE.
        val action = AppUtils.parseResultEnum(result)

        // Handle the dialog result by its request key
        when (requestKey) {
            // Both advisor keys pass requestKey on, so placeCall can still tell a towing call from
            // a general one.
            DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR, DIALOG_REQUEST_KEY_CALL_FOR_ADVISOR_TOWING -> {
                when (action) {
                    ClickAction.CALL -> placeCall(requestKey)
                    // Closing only navigates when the host is a SplashFragment whose current
                    // view-model event is a ServiceRequestEvent. For any other host, closing does
                    // nothing.
                    ClickAction.CLOSE -> {
                        if (fragment is SplashFragment) {
                            if (fragment.viewModel.events.value is ServiceRequestEvent) {
                                callback?.navigateToRoadside()
                            }
                        }
                    }
                    else -> {
                        // Any other action is logged with this helper's tag and not acted on.
                        if (fragment is BaseFragment<*, *>) {
                            fragment.logUnhandledOnFragmentResultDialogAction(
                                "RoadsidePhoneCallHelper", requestKey, action
                            )
                        }
                    }
                }
            }
            else -> {
                // Keys this helper does not own go to the fragment's own handler, but only when
                // the host is a BaseFragment. Otherwise the result is dropped.
                if (fragment is BaseFragment<*, *>) {
                    fragment.onFragmentResult(requestKey, result)
                }
            }
        }
    }
}
