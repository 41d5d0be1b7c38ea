/*
 * An EventBusBase subclass that only passes its BaseView to the superclass constructor.
 */
package crypto;

import app.events2.EventBusBase;

import app.ui.BaseView;

public final class KeysetWrapper extends EventBusBase {
    public KeysetWrapper(BaseView callback2) {
        super(callback2);
    }
}
