package app.settings

/** Where the legal-terms screen goes next: the consent screen, back to settings, or sign-in again. */
enum class LegalTermsNavState {
    GIVE_CONSENT,
    CURRENT_VERSION,
    NOT_AUTHENTICATED
}
