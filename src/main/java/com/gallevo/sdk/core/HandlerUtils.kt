package com.gallevo.sdk.core

import android.os.Handler

/** Posting on the SDK's handlers. */
object HandlerUtils {
    @JvmStatic
    fun postDelayed(handler: Handler, task: Runnable, delayMillis: Long): Boolean =
        handler.postDelayed(task, delayMillis)
}
