/*
 * Function that returns a new UuidSequence on each invoke, with no state shared between the
 * sequences it makes.
 */
package factories;

import app.uuid.UuidSequence;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplayFactory extends Lambda implements Function0 {
    public static final ReplayFactory INSTANCE = new ReplayFactory(0);

    @Override
    public final Object invoke() {
        return new UuidSequence();
    }

    public ReplayFactory(int i) {
        super(i);
    }
}
