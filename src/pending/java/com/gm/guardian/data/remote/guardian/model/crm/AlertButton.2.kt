package com.gm.guardian.data.remote.guardian.model.crm

import com.gm.guardian.util.RawLocationParcelable
import dialog.ButtonStyle
import dialog.ClickAction
import dialog.DialogButton

/**
 * Stamps the alert id onto the same action object that is passed into the DialogButton. Does
 * nothing when action is null.
 */
fun AlertButton.toButtonConfig(crmAlertId: Long) : DialogButton {
    action?.crmAlertId = crmAlertId

    // Unknown or missing action types fall back to REMIND_LATER
    val clickAction = action?.type?.name?.let {
        try {
            ClickAction.valueOf(it)
        } catch (e: IllegalArgumentException) {
            ClickAction.REMIND_LATER
        }
    } ?: ClickAction.REMIND_LATER

    // Dismiss and remind-later buttons get the outlined style. Every other action, or no action,
    // gets primary.
    val style =
        if (action?.type == ActionType.DISMISS_DIALOG || action?.type == ActionType.REMIND_LATER) {
            ButtonStyle.PRIMARY_OUTLINED_INVERTED
        } else {
            ButtonStyle.PRIMARY
        }

    return DialogButton(
        text = RawLocationParcelable(title),
        clickAction = clickAction,
        buttonStyle = style,
        action = action
    )
}
