/*
 * Enumerates the named click actions; ordinals follow declaration order, so reordering the
 * constants changes any mapping keyed by ordinal.
 */
package dialog;

public enum ClickAction {
    ALERT_ROADSIDE_TTY_RTT,
    ALERT_SOS_TTY_RTT,
    SOS_EMERGENCY_CHAT,
    CALL,
    CREATE,
    CALL_911,
    CALL_SOS,
    CLOSE,
    CONFIRM,
    JOIN,
    LOGIN,
    LOGOUT,
    RETRY,
    VIEW,
    NAVIGATE_SCREEN,
    DISMISS_DIALOG,
    LAUNCH_WEB_VIEW,
    LAUNCH_BROWSER,
    ADD_CONTACT,
    NATIVE_PHONE_CALL,
    IN_APP_PHONE_CALL,
    REMIND_LATER,
    EXIT_SETUP,
    GO_HOME,
    START_NEW_CHAT,
    END_CHAT_SESSION,
    STAY_CONNECTED
}
