package app.util;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A layer drawable that draws its layers rotated by 180 degrees around the center of the given drawable.
 */
public final class RotatedLayerDrawable extends LayerDrawable {
    public final Drawable drawable;
    public final float angle = 180;

    public RotatedLayerDrawable(Drawable[] drawables, Drawable drawable) {
        super(drawables);
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        // The pivot is the center of the separate drawable's bounds, not this drawable's own;
        // empty bounds pivot at 0,0.
        float px = (float) drawable.getBounds().width() / 2;
        float py = (float) drawable.getBounds().height() / 2;
        canvas.rotate(angle, px, py);
        super.draw(canvas);
        canvas.restore();
    }
}
