/*
 * Shows dialogs on the trial fragment, chosen by the case value and the received parameter.
 */
package app.trial

import com.gm.guardian.ui.trial.TrialFragment
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton
import dialog.DialogConfig
import dialog.ListItemModel

/**
 * Dialog callback for [TrialFragment]. Case 0 presents the given dialog. The other cases take a
 * [Boolean] and, when it is true, present the remove-member dialog (case 1) or the sign-out dialog.
 */
class TrialDialogCallback(
    private val source: TrialFragment,
    private val case: Int
) : (Any?) -> Unit {

    override fun invoke(params: Any?) {
        when(case) {
            0 -> {
                // Case 0 requires a ListItemModel parameter; any other type throws
                // ClassCastException.
                val listItem = params as ListItemModel
                source.presentDialog(listItem)
            }
            else -> {
                // Every case other than 0 requires a Boolean parameter.
                val givenResult =params as Boolean


                // Case 1 always returns here, so it never reaches the sign-out dialog below, even
                // when the result is false.
                if(this.case == 1){
                    if(givenResult){
                        val titleResId = ParcelableInt(R.string.trial_dialog_offBoardingFamilyMember_title)
                        val contentResId = ParcelableInt(R.string.trial_dialog_offBoardingFamilyMember_description)
                        // The confirm button uses the primary style, while go back only closes and
                        // uses the outlined inverted style.
                        val btnLeft = DialogButton(
                            text = ParcelableInt(R.string.trial_dialog_offBoardingFamilyMember_btn_continue),
                            clickAction = ClickAction.CONFIRM,
                            style = ButtonStyle.PRIMARY
                        )
                        val btnRight = DialogButton(
                            text = ParcelableInt(R.string.global_button_goBack),
                            clickAction = ClickAction.CLOSE,
                            style = ButtonStyle.PRIMARY_OUTLINED_INVERTED
                        )
                        // This request key labels the remove-member dialog; the sign-out dialog
                        // below is built without one.
                        val primaryRequestKey = "TrialFragment:remove-member-from-group-dialog-request-key"
                        val dialogItem = DialogConfig (
                            requestKey = primaryRequestKey,
                            title = titleResId,
                            message = contentResId,
                            buttons = arrayOf(btnLeft, btnRight)
                        )
                        source.presentDialog(dialogItem)
                    }
                    return
                }

                // For example, case 2 with false shows nothing, while case 2 with true shows the
                // sign-out dialog with only a title and a message.
                if(!givenResult){
                    return
                }
                val titleResId = ParcelableInt(R.string.trial_signout_title)
                val contentResId = ParcelableInt(R.string.trial_signout_description)
                // The buttons and request key are left to DialogConfig's default arguments.
                source.presentDialog(
                    DialogConfig(
                        title = titleResId,
                        message = contentResId
                    )
                )
            }
        }


    }

}
