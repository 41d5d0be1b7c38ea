package com.gm.guardian.data.remote.guardian.model.crm

import com.gm.guardian.util.RawLocationParcelable
import dialog.ButtonConfig
import dialog.ClickAction
import dialog.DialogButton

/**
 * The dialog button of a CRM alert button: its title, the click action named like its action type
 * (DISMISS_DIALOG when it has no action or no click action has that name), and its action tagged
 * with the given alert id.
 */
fun AlertButton.toButtonConfig(alertId: Long): ButtonConfig {
    val clickAction = ClickAction.values().firstOrNull { it.name == action?.type?.name } ?: ClickAction.DISMISS_DIALOG
    return DialogButton(RawLocationParcelable(title), clickAction, action = action?.copy(crmAlertId = alertId))
}
