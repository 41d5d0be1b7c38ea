package com.instabug.apm

import app.callback.ResultCallback2
import app.callback.ResultProducer
import app.report3.InstabugSdk

/**
 * The SDK's background job whose work depends on [kind]; kind 20 runs the producer [a] with the
 * SDK's context and reports its value or failure to the callback [b].
 */
class e_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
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
