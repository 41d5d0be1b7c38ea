package com.instabug.apm

import android.graphics.Bitmap
import app.bridge.DispatchAdapter
import app.callback.ResultCallback
import app.callback.ResultProducer
import app.report3.InstabugSdk
import com.instabug.library.util.BitmapUtils

/**
 * The SDK's background job whose work depends on [kind], on the objects [b] and [c] (a lifecycle
 * event pair, when made from those two alone: [b] the lifecycle callbacks, [c] the activity).
 * Kind 20 runs the producer [b] with the SDK's context and reports its value or failure to the
 * callback [c]; kind 14 hands the bitmap [c] to the listener the adapter [b] holds; kind 22 makes
 * the producer [b]'s value with the SDK's context and reports it (or the failure) to the callback
 * [c], when there is one; kind 25 records that the activity [c] came to the front for the lifecycle
 * callbacks [b] (the user step of app.tasks.BackgroundTask kind 1).
 */
class e_2(@JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    constructor(b: Any?, c: Any?) : this(-1, b, c)

    override fun run() {
        when (kind) {
            14 -> ((b as DispatchAdapter).target as BitmapUtils.OnBitmapReady).onBitmapReady(c as Bitmap?)
            22 -> {
                val callback = c as ResultCallback?
                try {
                    callback?.onSuccess((b as producers.ContextProducer).produce(InstabugSdk.getContext()!!))
                } catch (e: Exception) {
                    callback?.onFailure(e)
                }
            }
            25 -> app.tasks.BackgroundTask(this, 1).run()
            20 -> {
                val callback = c as ResultCallback
                try {
                    callback.onSuccess((b as ResultProducer).produce(InstabugSdk.getContext()))
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
