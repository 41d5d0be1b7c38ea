package app.pairing;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class ScreenshotResult {
    public final Bitmap bitmap;
    public final Point point;

    /**
     * Stores both references as given, with no copy and no null check.
     */
    public ScreenshotResult(Bitmap bitmap, Point point) {
        this.bitmap = bitmap;
        this.point = point;
    }
}
