/*
 * Function that returns a new AccessibilityState on every invoke; nothing is cached or shared
 * between calls.
 */
package factories;

import app.accessibility2.AccessibilityState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentFactory extends Lambda implements Function0 {
    public static final ConsentFactory INSTANCE = new ConsentFactory(0);

    @Override
    public final Object invoke() {
        return new AccessibilityState();
    }

    public ConsentFactory(int i) {
        super(i);
    }
}
