package app.msal.onboarding

/** Why sign-in stops at eligibility: the account's package, or its location. */
enum class EligibilityFailure {
    PACKAGE,
    LOCATION
}
