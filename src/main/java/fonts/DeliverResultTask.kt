package fonts

import android.graphics.Typeface
import typeface.FontCallback

/** Hands the retrieved typeface to the font callback (on the handler it is posted to). */
class DeliverResultTask(val kind: Int, val owner: Any?, private val callback: FontCallback, private val typeface: Typeface?) : Runnable {
    override fun run() = callback.onFontRetrieved(typeface)
}
