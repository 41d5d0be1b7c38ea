package app.onboarding2

/** The permission checks under the name the receivers inject them by; it is [PermissionChecker]. */
typealias PermissionManager = PermissionChecker
