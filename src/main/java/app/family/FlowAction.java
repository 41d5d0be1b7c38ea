/*
 * Five UI flow actions; FlowActionSwitchMap reads their ordinals to pick cases.
 */
package app.family;

public enum FlowAction {
    GO_TO_ADD_GROUP_MEMBER_SCREEN,
    SHOW_GROUP_FULL_MESSAGE,
    EXIT_FLOW,
    CLOSE_MANAGE_MEMBER_BOTTOM_SHEET,
    SHOW_MANAGE_MEMBER_BOTTOM_SHEET
}
