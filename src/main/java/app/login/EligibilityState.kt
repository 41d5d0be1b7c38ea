package app.login

/** Why sign-in stops at the eligibility check: the account's package or its location. */
enum class EligibilityState {
    INELIGIBLE_PACKAGE,
    INELIGIBLE_LOCATION
}
