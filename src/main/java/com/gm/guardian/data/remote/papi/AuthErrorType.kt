/*
 * Lists the authentication error kinds, each pairing a status-style code string with a string
 * resource for its message and a numeric code; several kinds share a message, as the grant,
 * request and scope errors do.
 */
package com.gm.guardian.data.remote.papi

import com.onstar.guardian.R

/**
 * guardianAuthCode is the code with its underscore removed, so "401_2" gives 4012, while codes
 * without a suffix such as "500" keep their number.
 */
enum class AuthErrorType(val code: String, val reason: Int, val guardianAuthCode: Int) {
    invalid_client("400_1", R.string.reauth_error_invalidclient, 4001),
    invalid_grant("400_3", R.string.reauth_error_invalidgrant, 4003),
    invalid_request("400_4", R.string.reauth_error_invalidgrant, 4004),
    invalid_scope("400_5", R.string.reauth_error_invalidgrant, 4005),
    /**
     * Same code, message and number as invalid_client, so these values alone do not tell the two
     * apart.
     */
    invalid_application("400_1", R.string.reauth_error_invalidclient, 4001),
    signature_invalid("400_6", R.string.reauth_error_invalidclient, 4006),
    signature_method_rejected("400_7", R.string.reauth_error_invalidclient, 4007),
    invalid_token("401_1", R.string.reauth_error_invalidtoken, 4011),
    invalid_user_credentials("401_2", R.string.reauth_error_invalidusercredentials, 4012),
    user_locked("401_8", R.string.reauth_error_accountlocked, 4018),
    user_password_changed("401_5", R.string.reauth_error_userpasswordchanged, 4015),
    user_password_expired("401_6", R.string.reauth_error_userpasswordreset, 4016),
    password_changed("401_7", R.string.reauth_error_userpasswordchanged, 4017),
    invalid_account("403_1", R.string.reauth_error_invalidaccount, 4031),
    general_error("500", R.string.error_general, 500),
    no_network_error("503", R.string.error_no_network, 503);

    companion object {
        const val GUARDIAN_AUTH_CODE = "guardianAuthCode"
    }

}
