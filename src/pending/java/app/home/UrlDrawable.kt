package app.home

import android.graphics.drawable.Drawable

/**
 * Pairs a loaded drawable with the url it belongs to.
 */
class UrlDrawable(val url: String, val drawable: Drawable) : ImageResult()
