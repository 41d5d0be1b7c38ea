/*
 * Scales a bitmap to fit a 24 by 24 target while keeping its aspect ratio, and returns the result
 * of BindingAdapters.scaleBitmap when run as a Callable.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import ui.input.BindingAdapters;

public final class BitmapScaleTask implements Callable {
    public final int width;
    public final int height;
    public final Bitmap bitmap;
    public BitmapScaleTask(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public final Object call() {
        float sw = 24f;
        float sh = 24f;

        // Example: width 100 and height 200 give ratio 0.5, so the target is 12 by 24; equal sides
        // keep 24 by 24.
        if (height > width) {
            // portrait
            float ratio = (float) width / height;
            sw = ratio * 24f;
        } else if (height < width) {
            // landscape
            float ratio = (float) height / width;
            sh = ratio * 24f;
        }

        return BindingAdapters.scaleBitmap(
                bitmap,
                sw,
                sh
        );
    }
}
