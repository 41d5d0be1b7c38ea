package dialog

import com.gm.guardian.util.ParcelableBase
import com.gm.guardian.util.ParcelableInt
import com.onstar.guardian.R

/** The name some screens use for a [DialogRequest]. */
typealias DialogConfig = DialogRequest

/** The single button a dialog gets when the caller names none: OK, which closes it. */
private fun okButton() = arrayOf(DialogButton(ParcelableInt(R.string.global_button_ok), ClickAction.CLOSE))

/**
 * What a screen asks to show as a [GuardianDialogFragment]: the key its result comes back under,
 * title and message (resource or text, with format arguments), the error status shown after the
 * message, the image, the buttons, or a custom content layout. The full form takes the
 * [ListItemModel] mask of arguments that fall back to null.
 */
open class DialogRequest(
    requestKey: String?,
    title: ParcelableBase?,
    titleArgs: Array<String>?,
    message: ParcelableBase?,
    messageArgs: Array<String>?,
    status: Int?,
    messageDividerVisibility: Int?,
    imageUrl: String?,
    buttons: Array<out DialogButton>,
    customContentLayoutRes: Int?,
    defaultsMask: Int
) : ListItemModel(
    requestKey, title, titleArgs, message, messageArgs, status, messageDividerVisibility, imageUrl,
    buttons, customContentLayoutRes, defaultsMask
) {
    constructor(
        requestKey: String? = null,
        title: ParcelableBase? = null,
        titleArgs: Array<String>? = null,
        message: ParcelableBase? = null,
        messageArgs: Array<String>? = null,
        status: Int? = null,
        messageDividerVisibility: Int? = null,
        imageUrl: String? = null,
        buttons: Array<out DialogButton> = okButton(),
        customContentLayoutRes: Int? = null
    ) : this(
        requestKey, title, titleArgs, message, messageArgs, status, messageDividerVisibility, imageUrl,
        buttons, customContentLayoutRes, 0
    )

    /**
     * The short form the Java screens call: key, title, message, message arguments and status,
     * with the mask of those left to their defaults (all of which are null); the dialog gets OK.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        requestKey: String?,
        title: ParcelableBase?,
        message: ParcelableBase?,
        messageArgs: Array<String>?,
        status: Int?,
        defaultsMask: Int
    ) : this(requestKey, title, null, message, messageArgs, status, null, null, okButton(), null)

    /** A dialog with only [message] and the OK button. */
    constructor(message: ParcelableBase?) : this(null, null, null, message, null, null, null, null, okButton(), null)
}

/**
 * A dialog with only a message and the OK button, whose result comes back under no key, or under
 * [requestKey] with the error status shown after the message.
 */
class GeneralDialogRequest : DialogRequest {
    constructor(message: ParcelableBase?) : super(message = message)
    constructor(requestKey: String?, message: ParcelableBase?, status: Int?) :
        super(requestKey = requestKey, message = message, status = status)

    /** Power saver is on, which can stop crash detection. */
    class PowerSaverMode : DialogRequest(
        title = ParcelableInt(R.string.error_power_saver_mode_enabled),
        message = ParcelableInt(R.string.error_power_saver_mode_enabled_content)
    )
}

/**
 * The retry dialog of a failed step: its message (the general error unless given) with the error
 * code, and Retry and Log out, whose results come back as RETRY and LOGOUT under [requestKey].
 */
class DialogRequest2(
    requestKey: String,
    message: ParcelableBase = ParcelableInt(R.string.error_general),
    errorCode: Int? = null
) : DialogRequest(
    requestKey = requestKey,
    message = message,
    status = errorCode,
    buttons = arrayOf(
        DialogButton(ParcelableInt(R.string.global_button_retry), ClickAction.RETRY),
        DialogButton(ParcelableInt(R.string.global_button_logout), ClickAction.LOGOUT, ButtonStyle.PRIMARY_OUTLINED_INVERTED)
    )
)
