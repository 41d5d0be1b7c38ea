package app.home

import android.graphics.drawable.Drawable
import app.mapping.BaseSessionData

/** A [drawable] together with the [url] it belongs to. */
class UrlDrawable2(val url: String, val drawable: Drawable) : BaseSessionData()
