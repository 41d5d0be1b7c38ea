package com.gallevo.sdk.core;

/**
 * Marker interface with no methods; implementers take on no contract here.
 */
public interface DriveEventListenerBase {
}
