package app.onboarding2

/**
 * The onboarding step a reminder notification is set for.
 */
enum class AlarmType {
    CREATE_ACCOUNT,
    VERIFY_EMAIL,
    VERIFY_PHONE_NUMBER,
    PERMISSIONS,
    TRIAL,
    SELECT_OFFER,
    ADDRESS,
    JOIN_FAMILY,
}
