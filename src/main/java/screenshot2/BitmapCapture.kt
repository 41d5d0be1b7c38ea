package screenshot2

import android.app.Activity
import android.graphics.Bitmap
import capture.CachingManager
import com.gm.guardian.util.ActivityInjector
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** How a window is captured: drawn on the main thread or not, and how long a waiting caller waits (ms). */
data class CaptureOptions(val onMainThread: Boolean = true, val timeoutMs: Long = 5_000L)

/** One capture of an activity's window; [blockingGet] waits for the bitmap and throws the failure. */
class BitmapCapture(private val activity: Activity, private val options: CaptureOptions) {
    fun blockingGet(): Bitmap {
        val done = CountDownLatch(1)
        var outcome: Result<Bitmap>? = null
        ActivityInjector.captureActivity(activity, options.onMainThread, object : CachingManager {
            override fun onSuccess(bitmap: Bitmap) {
                outcome = Result.success(bitmap)
                done.countDown()
            }

            override fun onFailure(e: Throwable) {
                outcome = Result.failure(e)
                done.countDown()
            }
        })
        if (!done.await(options.timeoutMs, TimeUnit.MILLISECONDS)) {
            throw TimeoutException("screenshot capture timed out")
        }
        return outcome!!.getOrThrow()
    }
}

/** A capture of [activity]'s window with [options], run when the caller waits for it. */
fun ActivityInjector.captureBitmap(activity: Activity, options: CaptureOptions): BitmapCapture? =
    BitmapCapture(activity, options)
