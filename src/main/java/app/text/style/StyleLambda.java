/*
 * A zero-argument function bound to one ForegroundStyle, where index picks the result: 0 gives the
 * style's alpha boxed as a Float, and any other index gives the style itself.
 */
package app.text.style;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class StyleLambda extends Lambda implements Function0 {
    public final ForegroundStyle owner;
    public final int index;

    public StyleLambda(ForegroundStyle value, int kind) {
        super(0);
        this.index = kind;
        this.owner = value;
    }

    @Override
    public Object invoke() {
        int id;
        ForegroundStyle receiver;
        id = this.index;
        receiver = this.owner;
        // Any index other than 0, negatives included, falls through to the default branch.
        switch (id) {
            case 0:
                float result = receiver.alpha();
                return Float.valueOf(result);
            default:
                ForegroundStyle result2 = receiver;
                return result2;
        }
    }
}
