package com.gallevo.sdk.core

import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager

/**
 * Runs on the main thread for the trip manager's screen-tap helper. Kind 1 puts a one-pixel
 * overlay view on the screen that watches touches outside it, so every tap on the phone during a
 * drive reaches the ScreenTapListener (an outside touch reports (0,0): not in the app); kind 0
 * takes the view away. Without the overlay permission the view cannot be added, which is logged.
 */
class TapManagerTask(private val manager: TripManager, private val kind: Int) : Runnable {
    override fun run() {
        val listener = manager.screenTapListener ?: return
        val windowManager = listener.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (kind == 1) {
            if (listener.view != null) return
            val view = View(listener.context)
            view.setOnTouchListener(listener)
            val params = WindowManager.LayoutParams(
                1, 1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
            )
            try {
                windowManager.addView(view, params)
                listener.view = view
            } catch (e: RuntimeException) {
                SdkUtils.logDebug("TripManager", "startGpsHelper", "Screen tap view not added: %s", e.message)
            }
        } else {
            val view = listener.view ?: return
            try {
                windowManager.removeView(view)
            } catch (e: RuntimeException) {
                SdkUtils.logDebug("TripManager", "postGpsHelperUpdate", "Screen tap view not removed: %s", e.message)
            }
            listener.view = null
        }
    }
}
