/*
 * Reacts to a remote logout by branching on the numeric type it is given. Types 1 and 2 hand off
 * to the view model, through term-change handling or the off-boarded flag, and neither of them
 * navigates. Every other type may post a dialog, chosen by type and owner status, to the view
 * model's dialogPresenter. It then navigates to the logout route, using the home variant when
 * fromHome is set.
 */
package app.review

import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.DialogText
import com.gm.guardian.util.RawDialogText
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogRequest

/** Handles relay events when a remote logout happens */
class RemoteLogoutHandler(private val fragment: BaseViewModel) : RemoteLogoutRelay.OnRemoteLogoutListener {

    /**
     * type drives the whole branch. isOwner matters only for type 3, and message only for types 10
     * to 12.
     */
    override fun onRemoteLogout(fromHome: Boolean, isOwner: Boolean, type: Int, message: String?) {
        when (type) {
            1 -> {
                //term changes
                fragment.handleTermChanged()
            }
            2 -> {
                //device off-boarded
                fragment.isDeviceOffBoarded.postValue(true)
            }
            else -> {
                //all other types
                val dialogRequest = when (type) {
                    //expired account
                    3 -> if (isOwner) {
                        // Type 3 splits on isOwner only for the message text. Both cases use the
                        // general dialog key.
                        DialogRequest(
                            requestKey = "BaseFragment:general-dialog-request-key",
                            message = DialogText(R.string.logout_account_status_expired_owner),
                        )
                    } else {
                        DialogRequest(
                            requestKey = "BaseFragment:general-dialog-request-key",
                            message = DialogText(R.string.logout_account_status_expired_member),
                        )
                    }
                    // Type 9 gets its own request key and two buttons: a primary call action and
                    // an outlined close button.
                    9 -> DialogRequest(
                        requestKey = "BaseFragment:plan-ineligible-dialog-request-key",
                        message = DialogText(R.string.logout_account_status_ineligible_without_phone),
                        buttons = arrayOf(
                            DialogButton(
                                DialogText(R.string.global_button_callonstar),
                                ClickAction.CALL,
                                ButtonStyle.PRIMARY,
                            ),
                            DialogButton(
                                DialogText(R.string.global_button_ok),
                                ClickAction.CLOSE,
                                ButtonStyle.PRIMARY_OUTLINED_INVERTED,
                            ),
                        ),
                    )
                    //the relayed message is shown only when there is one
                    10, 11, 12 -> message?.let {
                        // When message is null, the let yields null, so these types navigate
                        // without a dialog. When a message is present, it is passed as
                        // RawDialogText with a single dismiss button.
                        DialogRequest(
                            requestKey = "BaseFragment:logout-dialog-action-no-api-call",
                            message = RawDialogText(it),
                            buttons = arrayOf(
                                DialogButton(
                                    DialogText(R.string.global_button_dismiss),
                                    ClickAction.DISMISS_DIALOG,
                                    ButtonStyle.PRIMARY,
                                ),
                            ),
                        )
                    }
                    //deleted account
                    13 -> DialogRequest(
                        requestKey = "BaseFragment:general-dialog-request-key",
                        title = DialogText(R.string.notification_logout_title),
                        message = DialogText(R.string.notification_deleted_account_description),
                    )
                    else -> null
                }
                // Types such as 4 or 14 reach else -> null. For them, and for types 10 to 12
                // without a message, only the navigation below runs. Any dialog is posted before
                // navigating.
                dialogRequest?.apply {
                    fragment.dialogPresenter.postValue(this)
                }

                //logout completed navigate to appropriate destination
                fragment.navigate(if (fromHome) R.id.action_home_log_out else R.id.action_log_out)
            }
        }
    }
}
