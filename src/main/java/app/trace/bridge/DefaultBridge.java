/*
 * ChoiceAdapter subclass that adds no behavior, only handing its CallbackDispatcher to the
 * superclass constructor.
 */
package app.trace.bridge;

import app.dispatch3.CallbackDispatcher;

import app.review.ChoiceAdapter;

public final class DefaultBridge extends ChoiceAdapter {

    public DefaultBridge(CallbackDispatcher callbackDispatcher) {
        super(callbackDispatcher);
    }

}
