/*
 * Captures every argument of one VectorComposeKt.Group call so it can be replayed later as a
 * two-argument Kotlin function. When invoked with a Composer, it forwards the stored string, seven
 * floats, list, content lambda and two int words to Group, then returns Unit.
 */
package app.compose;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.VectorComposeKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawCallLambda extends kotlin.jvm.internal.Lambda implements Function2 {
    public final String label;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float strokeWidth;
    public final float dashLength;
    public final float dashGap;
    public final List points;
    public final Function2 content;
    public final int changed;
    public final int defaultFlags;

    public DrawCallLambda(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, Function2 function2, int i, int j) {
        // Arity two matches Function2's invoke(Object, Object) below.
        super(2);
        this.label = str;
        this.startX = f;
        this.startY = f2;
        this.endX = f3;
        this.endY = f4;
        this.strokeWidth = f5;
        this.dashLength = f6;
        this.dashGap = f7;
        this.points = list;
        this.content = function2;
        this.changed = i;
        this.defaultFlags = j;
    }

    @Override
    public final Object invoke(Object composeScope, Object ignored) {
        // The first argument must be a Composer or the cast throws.
        Composer scope = (Composer) composeScope;
        ((Number) ignored).intValue();
        // Only the changed word gets bit 0 forced on, for example a stored 6 becomes 7;
        // defaultFlags passes through unchanged.
        VectorComposeKt.Group(this.label, this.startX, this.startY, this.endX, this.endY, this.strokeWidth, this.dashLength, this.dashGap, this.points, this.content, scope, this.changed | 1, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
