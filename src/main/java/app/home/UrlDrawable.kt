/*
 * Pairs a URL with its loaded Drawable as an ImageResult, which is an alias for BaseSessionData.
 */
package app.home

import android.graphics.drawable.Drawable
import app.mapping.BaseSessionData as ImageResult

class UrlDrawable(val url: String, val drawable: Drawable) : ImageResult()
