/*
 * Delivers a fixed boolean to holder.value's onResult when run; the listener is looked up at run
 * time, not at construction.
 */
package com.gallevo.sdk.core;

public final class CallbackRunnable implements Runnable {

    public final TripStateHolder holder;
    public final boolean result;

    public CallbackRunnable(TripStateHolder holder, boolean result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        holder.value.onResult(result);
    }
}
