package com.gallevo.sdk.core;

/**
 * Marker interface.
 */
public interface SdkCallback {
}
