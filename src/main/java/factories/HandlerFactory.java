/*
 * Function that creates a new ScreenTracker on each invoke, with no state shared between the
 * results.
 */
package factories;

import app.lifecycle6.ScreenTracker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerFactory extends Lambda implements Function0 {
    public static final HandlerFactory INSTANCE = new HandlerFactory(0);

    @Override
    public final Object invoke() {
        return new ScreenTracker();
    }

    public HandlerFactory(int i) {
        super(i);
    }
}
