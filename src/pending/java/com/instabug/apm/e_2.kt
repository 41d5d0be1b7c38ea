package com.instabug.apm

import android.graphics.Bitmap
import app.bridge.DispatchAdapter
import app.callback.ResultCallback2
import com.instabug.library.util.BitmapUtils
import app.callback.ResultProducer
import app.report3.InstabugSdk

/**
 * The SDK's background job whose work depends on [kind], on its two values [b] and [c]: kind 20
 * runs the producer [b] with the SDK's context and reports its value or failure to the callback
 * [c]; kind 14 hands the bitmap [c] to the listener the adapter [b] holds; kind 22 makes the
 * producer [b]'s value with the SDK's context and reports it (or the failure) to the callback [c],
 * when there is one; kind 25 records that the activity [c] came to the front for the lifecycle
 * callbacks [b] (the user step of app.tasks.BackgroundTask kind 1).
 */
class e_2(private val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() {
        when (kind) {
            22 -> {
                val callback = c as ResultCallback2?
                try {
                    callback?.onSuccess((b as producers.ContextProducer).produce(InstabugSdk.getContext()!!))
                } catch (e: Exception) {
                    callback?.onFailure(e)
                }
            }
            14 -> ((b as DispatchAdapter).target as BitmapUtils.OnBitmapReady).onBitmapReady(c as Bitmap?)
            25 -> app.tasks.BackgroundTask(this, 1).run()
            20 -> {
                val callback = c as ResultCallback2
                try {
                    callback.onSuccess((b as ResultProducer).produce(InstabugSdk.getContext()))
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
