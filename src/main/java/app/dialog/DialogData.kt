package app.dialog

import com.gm.guardian.util.ParcelableBase
import dialog.DialogButton
import dialog.DialogRequest

/**
 * A [DialogRequest] with a message and buttons, and whether the error status stays shown with the
 * message.
 */
class DialogData(
    requestKey: String,
    message: ParcelableBase,
    val retainErrorStatus: Boolean,
    buttonList: Array<DialogButton>
) : DialogRequest(requestKey = requestKey, message = message, buttons = buttonList)
