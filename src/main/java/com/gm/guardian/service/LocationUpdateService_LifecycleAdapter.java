package com.gm.guardian.service;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LocationUpdateService_LifecycleAdapter implements GeneratedAdapter {
    public final LocationUpdateService service;

    public LocationUpdateService_LifecycleAdapter(LocationUpdateService locationUpdateService) {
        this.service = locationUpdateService;
    }

    /**
     * This pairing is the reverse of the presence adapter: ON_PAUSE calls convertToForeground and
     * ON_RESUME calls unConvertToForeground. Other events and ON_ANY dispatches do nothing. With a
     * logger, each call also needs logger.approveCall to approve the method name.
     */
    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        if (onAny) {
            return;
        }
        Lifecycle.Event pauseEvent = Lifecycle.Event.ON_PAUSE;
        LocationUpdateService locationUpdateService = this.service;
        if (event == pauseEvent) {
            if (!hasLogger || logger.approveCall("convertToForeground", 1)) {
                locationUpdateService.convertToForeground();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("unConvertToForeground", 1)) {
                locationUpdateService.unConvertToForeground();
            }
        }
    }
}
