package crypto;

import app.events2.EventBusBase;

import app.ui.Callback2;

/**
 * Passes the callback to EventBusBase and adds no behavior.
 */
public final class KeysetWrapper extends EventBusBase {
    public KeysetWrapper(Callback2 callback2) {
        super(callback2);
    }
}
