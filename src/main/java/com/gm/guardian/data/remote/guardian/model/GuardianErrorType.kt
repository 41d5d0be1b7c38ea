/*
 * Maps numeric status codes from the Guardian backend to enum entries, each pairing a code with an
 * Android string resource id for the message shown to the user. Callers turn a raw status into an
 * entry with typeFromStatus, which falls back to GENERAL for any code not listed, then read
 * message for display. The canHandleError extension marks a fixed subset of these entries as
 * having dedicated handling, so adding an entry here does not by itself route it there. Several
 * entries share one message resource, so the message alone does not identify which error occurred.
 */
package com.gm.guardian.data.remote.guardian.model

import com.onstar.guardian.R

/**
 * This enum lets us handle all valid error codes from the backend in a concrete way
 * by displaying a specific message or taking a specific action.
 */
enum class GuardianErrorType(val status: Int, val message: Int) {

    /**
     * GENERAL is the fallback typeFromStatus returns for any status it cannot match, so an
     * unlisted code such as 12345 comes back as this entry and carries status 500 from then on.
     */
    GENERAL(status = 500, message = R.string.error_general),

    NO_NETWORK(status = 503, message = R.string.error_no_network),

    /**
     * DEVICE_OFFBOARDED and PLAN_EXPIRED below are among the entries canHandleError reports as
     * true, so removing or renaming them also changes that extension.
     */
    DEVICE_OFFBOARDED(status = 150004, message = R.string.error_150004),

    PLAN_EXPIRED(status = 150005, message = R.string.error_150005),

    EMAIL_EXISTS(status = 20006, message = R.string.error_20006),

    PHONE_CODE_INVALID(status = 20008, message = R.string.error_20008),

    EMAIL_SEND_ERROR(status = 20011, message = R.string.error_20011),

    PHONE_CODE_GET_ERROR(status = 20001, message = R.string.error_20001),

    PHONE_CODE_SEND_ERROR(status = 20002, message = R.string.error_20002),

    REGISTRATION_ERROR(status = 20005, message = R.string.error_20005),

    PHONE_ALREADY_EXISTS(status = 20013, message = R.string.error_20013),

    READ_PROFILE_ERROR(status = 20000, message = R.string.error_20000),

    PROFILE_NOT_FOUND(status = 20004, message = R.string.error_20004),

    IMAGE_NOT_FOUND(status = 20015, message = R.string.error_20015),

    PHONE_INVALID(status = 20014, message = R.string.error_20014),

    EMAIL_IN_USE(status = 20017, message = R.string.error_20017),

    ACCOUNT_CREATE_FAILED(status = 20018, message = R.string.error_20018),

    SMS_UNSUBSCRIBED(status = 20028, message = R.string.error_20028),

    PASSWORD_INVALID(status = 20016, message = R.string.error_20016),

    PASSWORD_RESET_SMS_UNSUBSCRIBED_ERROR(status = 290012, message = R.string.error_290012),

    PASSWORD_RESET_ACCOUNT_SUSPENDED_ERROR(status = 290013, message = R.string.error_290013),

    PASSWORD_RESET_ACCOUNT_NOT_FOUND_ERROR(status = 290014, message = R.string.error_290014),

    PASSWORD_RESET_NO_PHONE_ON_FILE_ERROR(status = 290015, message = R.string.error_290015),

    PASSWORD_RESET_CANNOT_SEND_TEXT_ERROR(status = 290016, message = R.string.error_290016),

    PASSWORD_RESET_INVALID_TOKEN_ERROR(status = 290017, message = R.string.error_290017),

    PASSWORD_RESET_EXPIRED_TOKEN_ERROR(status = 290018, message = R.string.error_290018),

    PASSWORD_RESET_CHANGE_FAILED_ERROR(status = 290019, message = R.string.error_290019),

    PASSWORD_RESET_CHANGE_INVALID_ERROR(status = 290020, message = R.string.error_290020),

    PASSWORD_STRENGTH_DOES_NOT_MEET_GM_REQUIREMENTS_ERROR(status = 290021, message =
    R.string.error_290021),

    PASSWORD_RESET_POOR_PASSWORD_ERROR(status = 290022, message = R.string.error_290022),

    REGISTRATION_PASSWORD_POLICY_VIOLATIONS(status = 20057, message = R.string.error_20057),

    REGISTRATION_POOR_PASSWORD_ERROR(status = 20054, message = R.string.error_20054),

    INVALID_ADDRESS(status = 20039, message = R.string.error_20039),

    VERIFY_PHONE_TOO_MANY_ATTEMPTS_ERROR(status = 20042, message = R.string.error_20042),

    INVALID_COUNTRY_CODE(status = 20049, message = R.string.error_20049),

    GROUP_MEMBER_UNAUTHORIZED(status = 30010, message = R.string.error_30010),

    GROUP_MEMBER_EXISTS(status = 30009, message = R.string.error_30009),

    GROUP_CODE_CREATE_ERROR(status = 30006, message = R.string.error_30006),

    GROUP_INFO_FAIL(status = 30005, message = R.string.error_30005),

    GROUP_NOT_FOUND(status = 30002, message = R.string.error_30002),

    GROUP_CODE_EXPIRED(status = 30008, message = R.string.error_30008),

    GROUP_CODE_FULL(status = 30007, message = R.string.error_30007),

    GROUP_CODE_INVALID(status = 30004, message = R.string.error_30004),

    PLAN_FAILURE(status = 50003, message = R.string.error_50003),

    CONTEXT_ACCOUNT_FAILURE(status = 10002, message = R.string.error_10002),

    CONTEXT_VEHICLE_FAILURE(status = 10003, message = R.string.error_10003),

    CALL_DETAILS_FAILURE(status = 60001, message = R.string.error_60001),

    CALL_ACCOUNT_FAILURE(status = 60002, message = R.string.error_60002),

    CALL_DATA_FAILURE(status = 60003, message = R.string.error_60003),

    CALL_NUMBER_FAILURE(status = 60004, message = R.string.error_60004),

    CALL_TWILIO_FAILURE(status = 60005, message = R.string.error_60005),

    CALL_NOT_FOUND(status = 60006, message = R.string.error_60006),

    /**
     * Unlike its neighbours, this entry points at a home dialog string rather than an error_
     * resource, so editing that string also changes what this error shows.
     */
    LIEW_CALL_FAILURE(status = 60007, message =
    R.string.home_dialog_sos_onstarEmergencyTtyRttAlerted),

    CHANNEL_ACCESS_ERROR(status = 70002, message = R.string.error_70002),

    /**
     * Entries such as this one reuse error_general, so the user sees the same text as GENERAL even
     * though typeFromStatus returns the specific entry.
     */
    IMAGE_PARSING_ERROR(status = 110002, message = R.string.error_general),

    IMAGE_INVALID_FORMAT(status = 110003, message = R.string.error_110003),

    IMAGE_INVALID_SIZE(status = 110004, message = R.string.error_110004),

    IMAGE_INVALID_RATIO(status = 110005, message = R.string.error_110005),

    IMAGE_UPLOAD_ERROR(status = 110006, message = R.string.error_general),

    PROFILE_FETCHING_ERROR(status = 110007, message = R.string.error_general),

    PROFILE_UPDATE_ERROR(status = 110008, message = R.string.error_general),

    SL_MISSING_CLAIMS(status = 220001, message = R.string.error_general),

    SL_NOT_FOUND(status = 220002, message = R.string.error_220002),

    SL_FORBIDDEN(status = 220003, message = R.string.error_220003),

    SL_INVALID(status = 220004, message = R.string.error_220004),

    SL_ALERT_NOT_FOUND(status = 220005, message = R.string.error_220005),

    SL_GROUP_NOT_FOUND(status = 220006, message = R.string.error_general),

    SL_GROUP_RETRIEVAL_FAILURE(status = 220007, message = R.string.error_general),

    SL_EVENT_INVALID(status = 220008, message = R.string.error_220008),

    SL_LIMIT_EXCEEDED(status = 220009, message = R.string.error_220009),

    /**
     * The 4000-range entries reuse a small set of reauth_ strings. INVALID_CLIENT,
     * INVALID_USER_CREDENTIALS, USER_PASSWORD_CHANGED and PASSWORD_CHANGED are also in
     * canHandleError's handled set.
     */
    INVALID_CLIENT(status = 4001, message = R.string.reauth_error_invalidclient),

    INVALID_GRANT(status = 4003, message = R.string.reauth_error_invalidgrant),

    INVALID_REQUEST(status = 4004, message = R.string.reauth_error_invalidgrant),

    INVALID_SCOPE(status = 4005, message = R.string.reauth_error_invalidgrant),

    /**
     * This entry shares status 4001 with INVALID_CLIENT. Because typeFromStatus takes the first
     * match in declaration order, a 4001 status resolves to INVALID_CLIENT, and swapping the order
     * of these two entries would change that result.
     */
    INVALID_APPLICATION(status = 4001, message = R.string.reauth_error_invalidclient),

    SIGNATURE_INVALID(status = 4006, message = R.string.reauth_error_invalidclient),

    SIGNATURE_METHOD_REJECTED(status = 4007, message = R.string.reauth_error_invalidclient),

    INVALID_TOKEN(status = 4011, message = R.string.reauth_error_invalidtoken),

    INVALID_USER_CREDENTIALS(status = 4012, message = R.string.reauth_error_invalidusercredentials),

    USER_LOCKED(status = 4018, message = R.string.reauth_error_accountlocked),

    USER_PASSWORD_CHANGED(status = 4015, message = R.string.reauth_error_userpasswordchanged),

    USER_PASSWORD_EXPIRED(status = 4016, message = R.string.reauth_error_userpasswordreset),

    PASSWORD_CHANGED(status = 4017, message = R.string.reauth_error_userpasswordchanged),

    INVALID_ACCOUNT(status = 4031, message = R.string.reauth_error_invalidaccount),

    INACTIVE_ACCOUNT_WITH_VEHICLES(status = 300006, message = R.string.error_300006),

    /**
     * PENDING_DELETION and DUPLICATED_EMAIL both show the deleted-account notification string, and
     * both are in canHandleError's handled set.
     */
    PENDING_DELETION(status = 20052, message = R.string.notification_deleted_account_description),

    DUPLICATED_EMAIL(status = 20053, message = R.string.notification_deleted_account_description);

    /**
     * typeFromStatus scans values() in declaration order and keeps every entry whose status equals
     * the argument. It returns the first of those, or GENERAL when none match. For example, 30007
     * gives GROUP_CODE_FULL and 0 gives GENERAL. It never throws and never returns null.
     */
    companion object {
        /**
         * @param status Incoming status response code to verify is an error.
         * @return GuardianErrorType Error type for the given status response code.
         */
        fun typeFromStatus(status: Int): GuardianErrorType =
                values().filter { it.status == status }
                        .let { if (it.isNotEmpty()) it.first() else GENERAL }

    }
}
