package com.instabug.library.util

import android.graphics.Bitmap

/** The SDK's bitmap helpers. */
object BitmapUtils {
    /** Told the bitmap a load produced, or that the load failed. */
    interface OnBitmapReady {
        fun onBitmapReady(bitmap: Bitmap?)

        fun onBitmapFailedToLoad()
    }
}
