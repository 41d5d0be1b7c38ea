/*
 * Action kinds an alert button can carry; parcels store them by name, and button setup matches the
 * names against ClickAction.
 */
package com.gm.guardian.data.remote.guardian.model.crm

enum class ActionType {
    NAVIGATE_SCREEN,
    DISMISS_DIALOG,
    LAUNCH_WEB_VIEW,
    LAUNCH_BROWSER,
    LOGOUT,
    ADD_CONTACT,
    NATIVE_PHONE_CALL,
    IN_APP_PHONE_CALL,
    REMIND_LATER,
    ENABLE_MOTO_COVERAGE,
    NOTIFICATION_PRESENTED
}
