/*
 * Forwards status results to one listener given at construction; subclasses supply their state
 * through currentState.
 */
package com.gallevo.sdk.core;

import drive.data.EventListener;
import drive.data.StatusResult;

public abstract class StateEmitter {
    private EventListener sink;

    public StateEmitter(EventListener sink) {
        this.sink = sink;
    }

    public final void publish(StatusResult st) {
        EventListener sink = this.sink;
        // With a null listener publish does nothing.
        if (sink != null) {
            sink.onEvent(st);
        }
    }

    public abstract StatusResult currentState();
}
