package app.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /**
     * Delivers the resulting bitmap.
     *
     * @param bitmap the resulting bitmap of the task
     */
    void onBitmapReady2(Bitmap bitmap);
}
