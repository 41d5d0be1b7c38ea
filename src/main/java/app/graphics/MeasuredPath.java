package app.graphics;

import android.graphics.PathMeasure;

/** A platform PathMeasure handed out by PathMeasureFactory, one per measured path. */
public final class MeasuredPath {
    public final PathMeasure pathMeasure;

    public MeasuredPath(PathMeasure pathMeasure) {
        this.pathMeasure = pathMeasure;
    }
}
