/*
 * Callback interface that hands a single boolean result to its caller through onResult.
 */
package com.gallevo.sdk.core;

public interface BooleanCallback {
    void onResult(boolean value);
}
