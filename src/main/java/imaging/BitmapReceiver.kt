package imaging

import android.graphics.Bitmap

/** Takes a captured bitmap. */
interface BitmapReceiver {
    fun onBitmap(bitmap: Bitmap?)
}
