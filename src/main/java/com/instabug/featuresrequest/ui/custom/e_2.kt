package com.instabug.featuresrequest.ui.custom

import android.app.Activity
import android.graphics.Bitmap
import app.bridge.ActionDispatcher
import app.core3.ServiceHandler
import capture.CachingManager
import registry.SessionDurationTracker
import screenshot.ScreenshotCallback
import screenshot2.Capturer

/**
 * A job whose work depends on [kind]: kind 1 puts the focus on a feature-request screen's form;
 * kind 7 writes the SDK's diagnostics counters (on the diagnostics executor); kind 13 takes a
 * screenshot request; kind 14 hands a session event to the session manager; kind 15 ends the
 * rating dialog's timing with its session.
 */
class e_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as FeatureRequestToolbarFragment).c?.requestFocus()
            7 -> diagnostics.Diagnostics.flush()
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
            14 -> sessionEventHandler?.invoke(target)
            15 -> (target as SessionDurationTracker).shownAt = null
        }
    }

    companion object {
        /** Takes the session events of kind 14 (the session manager sets it as it starts). */
        @Volatile
        @JvmField
        var sessionEventHandler: ((Any?) -> Unit)? = null
    }
}
