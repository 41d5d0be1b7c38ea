/*
 * Six popup kinds, each named for the action it leads to.
 */
package app.popup;

public enum PopupType {
    POP_DEFAULT,
    POP_LOGOUT,
    POP_ACTION,
    CLOSE_APP,
    BACK_TO_HOME,
    PREVENT
}
