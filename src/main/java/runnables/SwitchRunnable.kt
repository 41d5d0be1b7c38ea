package runnables

import android.graphics.Bitmap
import imaging.BitmapReceiver

/** Work posted to a thread, by [kind]: 18 hands a captured bitmap ([extra]) to its receiver ([target]). */
class SwitchRunnable(private val kind: Int, private val target: Any?, private val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            18 -> (target as BitmapReceiver?)?.onBitmap(extra as Bitmap?)
        }
    }
}
