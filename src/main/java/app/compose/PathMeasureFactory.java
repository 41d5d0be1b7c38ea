/*
 * One Lambda class serving as two zero-argument factories selected by kind: kind 0 wraps a new
 * Android PathMeasure in a MeasuredPath on each call, and any other kind just returns Unit.
 */
package app.compose;

import android.graphics.PathMeasure;
import app.graphics.MeasuredPath;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PathMeasureFactory extends Lambda implements Function0 {
    public static final PathMeasureFactory PATH_MEASURE_FACTORY = new PathMeasureFactory(0);
    public static final PathMeasureFactory UNIT_FACTORY = new PathMeasureFactory(1);
    public final int kind;

    public PathMeasureFactory(int kind) {
        // Arity stays 0 whatever the kind, since both variants take no arguments.
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PathMeasure pathMeasure = new PathMeasure();
                return new MeasuredPath(pathMeasure);
            default:
                return Unit.INSTANCE;
        }
    }
}
