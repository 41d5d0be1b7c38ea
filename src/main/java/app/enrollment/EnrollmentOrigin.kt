package app.enrollment

/**
 * The screen that asks EnrollmentNavigationResolver where to go after enrollment.
 */
enum class EnrollmentOrigin {
    ENROLLMENT_SCREEN,
    ACCOUNT_LOADING_SCREEN,
}
