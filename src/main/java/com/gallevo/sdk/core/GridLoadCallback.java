package com.gallevo.sdk.core;

/** Hears whether a grid's data could be loaded (from the grid store or the server). */
public interface GridLoadCallback {
    void onResult(boolean success);
}
