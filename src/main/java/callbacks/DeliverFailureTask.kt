package callbacks

import typeface.FontCallback

/** Tells the font callback the request failed with [reason] (on the handler it is posted to). */
class DeliverFailureTask(val owner: Any?, private val callback: FontCallback, private val reason: Int, val kind: Int) : Runnable {
    override fun run() = callback.onFontRetrievalFailed(reason)
}
