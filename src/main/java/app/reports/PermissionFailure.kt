package app.reports

/**
 * The permission whose refusal stopped a profile photo from being taken or picked.
 */
enum class PermissionFailure {
    CAMERA,
    MEDIA,
}
