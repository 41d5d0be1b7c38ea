/*
 * Ties the messenger's presence to the owner's lifecycle. The lifecycle library calls callMethods
 * for each event, and the adapter forwards resume and pause to the messenger's enter-presence and
 * leave-presence calls.
 */
package com.gm.guardian.data.remote.realtime;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AblyRealtimeMessenger_LifecycleAdapter implements GeneratedAdapter {
    public final AblyRealtimeMessenger messenger;

    public AblyRealtimeMessenger_LifecycleAdapter(AblyRealtimeMessenger ablyRealtimeMessenger) {
        this.messenger = ablyRealtimeMessenger;
    }

    /**
     * ON_RESUME enters presence and ON_PAUSE leaves it; every other event does nothing. With a
     * logger, a method runs only when logger.approveCall approves its name.
     */
    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Records whether a logger was supplied, so approveCall is consulted only when one exists
        // and a null logger is never dereferenced.
        int loggerFlag;
        if (logger != null) {
            loggerFlag = 1;
        } else {
            loggerFlag = 0;
        }
        // Dispatches flagged onAny are ignored outright, so presence calls fire only on the
        // specific resume and pause dispatches.
        if (onAny) {
            return;
        }
        Lifecycle.Event resumeEvent = Lifecycle.Event.ON_RESUME;
        AblyRealtimeMessenger ablyRealtimeMessenger = this.messenger;
        if (event == resumeEvent) {
            if (loggerFlag == 0 || logger.approveCall("attemptToEnterPresence", 1)) {
                ablyRealtimeMessenger.attemptToEnterPresence();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (loggerFlag == 0 || logger.approveCall("attemptToLeavePresence", 1)) {
                ablyRealtimeMessenger.attemptToLeavePresence();
            }
        }
    }
}
