package app.onboarding2

/**
 * Whether an Android permission is granted, denied, or denied with "don't ask again".
 */
enum class PermissionStatus {
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    PERMISSION_DO_NOT_ASK,
}

/** Some screens name the same statuses PermissionState. */
typealias PermissionState = PermissionStatus
