package app.login

/**
 * Where sign-in routes next once the account, legal and plan checks are done.
 */
enum class Destination {
    ACCOUNT_LINKING,
    COUNTRY_SELECTION,
    EMAIL_VERIFY,
    ENROLLMENT,
    EXISTING_PLAN,
    HOME,
    JOIN_WITH_CODE,
    PERMISSIONS,
    PHONE_VERIFY,
    PRIVACY,
    REVISIT_PERMISSIONS,
    TERMS,
    TRIAL,
}
