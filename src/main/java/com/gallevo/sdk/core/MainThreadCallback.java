/*
 * Wraps a ShiftListsCallback so that onComplete never calls the delegate directly; instead it
 * posts a runnable carrying the result to a handler created at construction.
 */
package com.gallevo.sdk.core;

import android.os.Handler;

import drive.data.ShiftLists;
import drive.data.ShiftListsCallback;

/**
 * Delivers completion results to the delegate through a handler.
 */
final class MainThreadCallback implements ShiftListsCallback {

    private ShiftListsCallback delegate;
    private Handler handler;

    public MainThreadCallback(ShiftListsCallback delegate) {
        this.delegate = delegate;
        this.handler = SdkUtils2.createHandler();
    }

    public static ShiftListsCallback getDelegate(MainThreadCallback callback) {
        return callback.delegate;
    }

    @Override
    public final void onComplete(ShiftLists resultHolder) {
        // A wrapper built with a null delegate drops every result without posting anything.
        if (delegate == null) return;

        handler.post(new DispatchRunnable(this, resultHolder, 3));
    }
}
