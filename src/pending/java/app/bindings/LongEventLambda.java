/*
 * Adapts an EventTarget into a one-argument Kotlin function that reads the long value carried by a
 * LongEvent and passes it to the target's onPosition.
 */
package app.bindings;

import kotlin.jvm.internal.Lambda;
import pointer.LongEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongEventLambda extends Lambda implements Function1 {
    public final int tag;
    public final EventTarget target;

    public LongEventLambda(EventTarget target, int tag) {
        super(1);
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        EventTarget target = this.target;
        int tag = this.tag;
        // The argument is cast to LongEvent, so anything else throws ClassCastException.
        long value = ((LongEvent) o).value;
        // Both branches call onPosition with the same value, so the tag does not change the
        // outcome.
        switch (tag) {
            case 0:
                target.onPosition(value);
                break;
            default:
                target.onPosition(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
