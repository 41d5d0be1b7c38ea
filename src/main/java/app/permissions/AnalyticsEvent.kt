package app.permissions

/**
 * The permissions of the onboarding list, in list order (a group's position is its ordinal); a
 * permission's status is reported under its constant.
 */
enum class AnalyticsEvent {
    LOCATION_PERMISSION,
    MICROPHONE_PERMISSION,
    CALL_MANAGEMENT_PERMISSION,
    BATTERY_PERMISSION,
    ACTIVITY_PERMISSION,
    DISPLAY_OVER_APP_PERMISSION,
    POST_NOTIFICATIONS_PERMISSION,
    FULL_SCREEN_PERMISSION
}
