/*
 * Callback that receives a location sample paired with a boolean detected flag.
 */
package com.gallevo.sdk.core;

public interface ResultListener {
    public void onResult(LocationSample sample, boolean detected);
}
