/*
 * Lifecycle adapter that forwards ON_STOP events to ManualRefreshTracker.onAppBackgrounded. It
 * ignores every other event and any call made with onAny set.
 */
package com.gm.guardian.data.local;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ManualRefreshTracker_LifecycleAdapter implements GeneratedAdapter {
    final ManualRefreshTracker mReceiver;

    public ManualRefreshTracker_LifecycleAdapter(ManualRefreshTracker receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // With onAny set the method returns without acting, because the receiver has no handler
        // for every event.
        if (onAny) {
        } else if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is present, approveCall gates the call so a method already run for
            // this dispatch is not run again. Without a logger the call goes through directly.
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                this.mReceiver.onAppBackgrounded();
            }
        }
    }
}
