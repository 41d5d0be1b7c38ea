@file:JvmName("GuardianErrorTypeKt")

package com.gm.guardian.data.remote.guardian.model

/**
 * Determines whether an error code is able to be handled, meaning we have specific code to handle
 * it at a designated point. This also includes errors that, if encountered, should silently pass
 * and be handled accordingly. Be sure to check for events affected by certain error codes.
 *
 * @return Can the error type be handled?
 */
fun GuardianErrorType.canHandleError(): Boolean {
    // Only these eight types return true. Everything else returns false, including GENERAL and
    // INVALID_APPLICATION. A type newly added to the enum stays unhandled until it is listed here.
    return when (this) {
        GuardianErrorType.INVALID_CLIENT,                     // 4001
        GuardianErrorType.DEVICE_OFFBOARDED,                  // 150004
        GuardianErrorType.PLAN_EXPIRED,                       // 150005
        GuardianErrorType.INVALID_USER_CREDENTIALS,           // 4012
        GuardianErrorType.USER_PASSWORD_CHANGED,              // 4015
        GuardianErrorType.PASSWORD_CHANGED,                   // 4017
        GuardianErrorType.PENDING_DELETION,                   // 20052
        GuardianErrorType.DUPLICATED_EMAIL -> true            // 20053
        else -> false
    }
}
