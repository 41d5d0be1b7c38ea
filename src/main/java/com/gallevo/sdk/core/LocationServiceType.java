/*
 * Lists three location service choices: GMS, HMS and HYBRID.
 */
package com.gallevo.sdk.core;

public enum LocationServiceType {
    GMS,
    HMS,
    HYBRID,
}
