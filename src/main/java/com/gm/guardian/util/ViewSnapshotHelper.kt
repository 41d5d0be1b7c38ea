package com.gm.guardian.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLSurfaceView
import android.view.TextureView
import android.webkit.WebView

/**
 * Draws the content of views that a plain View.draw leaves empty onto a screenshot canvas: a
 * TextureView's current frame and a WebView's page. A GLSurfaceView renders off the view tree and
 * has nothing to read back here; it stays as drawn. [location] receives the view's window position.
 */
object ViewSnapshotHelper {
    @JvmStatic
    fun drawTextureView(view: TextureView, location: IntArray, canvas: Canvas) {
        view.getLocationInWindow(location)
        val frame: Bitmap = view.bitmap ?: return
        canvas.drawBitmap(frame, 0f, 0f, null)
    }

    @JvmStatic
    fun drawGlSurfaceView(view: GLSurfaceView, location: IntArray, canvas: Canvas) {
        view.getLocationInWindow(location)
    }

    @JvmStatic
    fun drawWebView(view: WebView, canvas: Canvas) {
        view.draw(canvas)
    }
}
