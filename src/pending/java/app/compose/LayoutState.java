/*
 * Mutable layout holder with nullable image and canvas handles, an owned scratch DrawBuffer and a
 * last-update timestamp that starts at zero.
 */
package app.compose;

import app.drawing.DrawBuffer;
import app.graphics.CanvasHandle;
import app.graphics.ImageHandle;
import compat.CompatHelper;
import app.layout.LayoutDefaults;
import app.layout.ReadingDirection;

public final class LayoutState {
    public ImageHandle textLayout;
    public CanvasHandle measurer;
    public final DrawBuffer scratchBuffer;
    public long lastUpdate;

    public LayoutState() {
        ReadingDirection layoutDirection = ReadingDirection.Ltr;
        CompatHelper constraints = LayoutDefaults.DEFAULT;
        // Created once per instance; the field is final, so the buffer can be reused but never
        // replaced.
        this.scratchBuffer = new DrawBuffer();
        this.lastUpdate = 0L;
    }
}
