/*
 * Adapts an EventTarget into a no-argument Kotlin function that, when invoked, calls either onStop
 * or onCancel depending on the tag given at construction.
 */
package app.bindings;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StopCancelAction extends Lambda implements Function0 {
    public final int tag;
    public final EventTarget target;

    public StopCancelAction(EventTarget target, int tag) {
        super(0);
        this.tag = tag;
        this.target = target;
    }

    public final void dispatch() {
        int tag = this.tag;
        EventTarget target = this.target;
        // Tags 0 and 2 call onStop; tag 1 and every other value call onCancel.
        switch (tag) {
            case 0:
                target.onStop();
                return;
            case 1:
                target.onCancel();
                return;
            case 2:
                target.onStop();
                return;
            default:
                target.onCancel();
        }
    }

    @Override
    public final Object invoke() {
        // Returns Unit.INSTANCE because a Function0 must return an object even though dispatch has
        // no result.
        dispatch();
        return Unit.INSTANCE;
    }
}
