package screenshot

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import capture.CachingManager

/**
 * The screen capture through a media projection the user granted ([projection], set by whoever
 * asked for it): one frame of the screen, read through a virtual display. Without a projection
 * the capture fails.
 */
class ErrorState {
    @Volatile
    var projection: MediaProjection? = null

    fun capture(callback: CachingManager) {
        val projection = projection
        if (projection == null) {
            callback.onFailure(IllegalStateException("No media projection was granted"))
            return
        }
        val metrics = Resources.getSystem().displayMetrics
        val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 1)
        var display: VirtualDisplay? = null
        reader.setOnImageAvailableListener({ source ->
            val frame = runCatching {
                source.acquireLatestImage().use { image ->
                    val plane = image.planes[0]
                    val rowPadding = plane.rowStride - plane.pixelStride * image.width
                    val padded = Bitmap.createBitmap(
                        image.width + rowPadding / plane.pixelStride,
                        image.height,
                        Bitmap.Config.ARGB_8888
                    )
                    padded.copyPixelsFromBuffer(plane.buffer)
                    Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
                }
            }
            display?.release()
            source.close()
            frame.fold({ callback.onSuccess(it) }, { callback.onFailure(it) })
        }, Handler(Looper.getMainLooper()))
        display = projection.createVirtualDisplay(
            "screenshot",
            metrics.widthPixels,
            metrics.heightPixels,
            metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            reader.surface,
            null,
            null
        )
    }

    companion object {
        @JvmStatic
        val instance = ErrorState()
    }
}
