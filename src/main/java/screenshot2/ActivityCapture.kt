package screenshot2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import capture.CachingManager
import com.gm.guardian.util.ActivityInjector

/**
 * Captures the activity's window by drawing its root view into a bitmap, on the main thread when
 * [onMainThread] is set (views must be drawn there), and hands the bitmap or the failure to
 * [callback].
 */
fun ActivityInjector.captureActivity(activity: Activity, onMainThread: Boolean, callback: CachingManager) {
    val capture = Runnable {
        runCatching {
            val root = activity.window.decorView.rootView
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            bitmap
        }.fold({ callback.onSuccess(it) }, { callback.onFailure(it) })
    }
    if (onMainThread) activity.runOnUiThread(capture) else capture.run()
}
