package com.instabug.featuresrequest.ui.custom

import android.app.Activity
import android.graphics.Bitmap
import app.bridge.ActionDispatcher
import app.core3.ServiceHandler
import capture.CachingManager
import screenshot.ScreenshotCallback
import screenshot2.Capturer

/** One piece of the SDK's queued work on [target]; [kind] says which. */
class e_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // A screenshot request (screenshot2.ScreenshotFactory): its capturer takes the UI
            // target's activity and the result goes to the request's source.
            13 -> {
                val request = target as ServiceHandler
                val source = request.primaryValue as ScreenshotCallback
                val activity = (request.secondaryValue as ActionDispatcher).target?.get() as Activity?
                if (activity == null || activity.isFinishing) {
                    source.onError(IllegalStateException("The activity to capture is gone"))
                    return
                }
                (request.mapper as Capturer).capture(activity, object : CachingManager {
                    override fun onSuccess(bitmap: Bitmap) = source.onScreenshotCaptured(bitmap)

                    override fun onFailure(e: Throwable) = source.onError(e)
                })
            }
            else -> throw IllegalArgumentException("No queued work of kind $kind")
        }
    }
}
