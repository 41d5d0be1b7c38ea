package typeface

import android.graphics.Typeface

/** Told how a font request ended: the typeface, or why it failed. */
interface FontCallback {
    fun onFontRetrieved(typeface: Typeface?)

    fun onFontRetrievalFailed(reason: Int)
}
