package com.instabug.apm

import android.graphics.Bitmap
import app.bridge.DispatchAdapter
import app.callback.ResultCallback2
import com.instabug.library.util.BitmapUtils
import app.callback.ResultProducer
import app.report3.InstabugSdk

/**
 * The SDK's background job whose work depends on [kind]; kind 20 runs the producer [a] with the
 * SDK's context and reports its value or failure to the callback [b]; kind 14 hands the bitmap [b]
 * to the listener the adapter [a] holds; kind 22 makes the producer [a]'s value with the SDK's context
 * and reports it (or the failure) to the callback [b], when there is one.
 */
class e_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            22 -> {
                val callback = b as ResultCallback2?
                try {
                    callback?.onSuccess((a as producers.ContextProducer).produce(InstabugSdk.getContext()!!))
                } catch (e: Exception) {
                    callback?.onFailure(e)
                }
            }
            14 -> ((a as DispatchAdapter).target as BitmapUtils.OnBitmapReady).onBitmapReady(b as Bitmap?)
            20 -> {
                val callback = b as ResultCallback2
                try {
                    callback.onSuccess((a as ResultProducer).produce(InstabugSdk.getContext()))
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
        }
    }
}
