/*
 * Seven result values, OK first; ordinal() follows this declaration order.
 */
package com.gallevo.sdk.core;

public enum NetworkResult {
    OK,
    CLIENT_ERROR,
    NETWORK_DISABLED,
    NETWORK_ERROR,
    SERVER_ERROR,
    TIMEOUT,
    CANCELLED
}
