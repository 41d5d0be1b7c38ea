/*
 * A zero-argument function object tagged with an int kind; invoke never returns, because every
 * branch throws null, which raises a NullPointerException.
 */
package app.render;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PlaceholderLambda extends Lambda implements Function0 {
    public final int kind;

    public PlaceholderLambda(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
