package dialog

import com.gm.guardian.util.ParcelableBase

/**
 * An informational dialog: title and message under [key], with the buttons given, whose message
 * is shown in at most [maxLines] lines.
 */
class InfoDialogRequest(
    key: String?,
    titleParcelable: ParcelableBase?,
    messageParcelable: ParcelableBase?,
    val maxLines: Int,
    buttons: Array<out DialogButton>
) : DialogRequest(requestKey = key, title = titleParcelable, message = messageParcelable, buttons = buttons)
