/*
 * Sets the shared default elevation and corner shape once, when the class loads.
 */
package app.render;

import shape.CornerShape;
import state.SessionState;

public abstract class ThemeDefaults {
    public static final float elevation;
    public static final CornerShape shape;

    static {
        float f = 8;
        elevation = f;
        float radius = AnrStorage.defaultRadius;
        // Both leading radii take the shared default radius, and the third is 0. The trailing 10
        // is passed through to createShape unchanged.
        shape = SessionState.createShape(radius, radius, 0.0f, 10);
    }
}
