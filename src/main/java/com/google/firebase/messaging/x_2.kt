package com.google.firebase.messaging

import app.bridge.DispatchAdapter

/** The SDK's background job whose work depends on [kind]; kind 27 runs the adapter's session sync. */
class x_2(private val a: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            27 -> ((a as DispatchAdapter).target as? Runnable)?.run()
        }
    }
}
