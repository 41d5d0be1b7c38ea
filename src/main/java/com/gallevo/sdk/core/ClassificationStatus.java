/*
 * Possible outcomes: success, a client-side error, networking switched off or failing, or a server
 * error.
 */
package com.gallevo.sdk.core;

public enum ClassificationStatus {
    OK,
    CLIENT_ERROR,
    NETWORK_DISABLED,
    NETWORK_ERROR,
    SERVER_ERROR
}
