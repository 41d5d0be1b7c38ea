package app.login

/**
 * Outcome of an email and password sign-in.
 */
enum class AuthState {
    AUTHENTICATED,
    PAPI_AUTHENTICATION_ERROR,
    NETWORK_AVAILABILITY_ERROR,
}
