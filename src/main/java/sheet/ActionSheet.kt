package sheet

/**
 * The sheet the home screen opens for a widget or shortcut action; MainActivity hands it to home
 * under the action's name ("ACTION_ON_STAR", "ACTION_SOS", "ACTION_ROADSIDE",
 * "ACTION_MEMBER_DETAIL_SHEET").
 */
enum class ActionSheet {
    ON_STAR,
    SOS,
    ROADSIDE,
    MEMBER_DETAIL_SHEET
}
