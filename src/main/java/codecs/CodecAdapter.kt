package codecs

import android.os.Handler
import app.ui2.TextViewCallback

/** A video decoder as its renderer drives it: told where to report each rendered frame. */
interface CodecAdapter {
    /** Each rendered frame is reported to [callback] on [handler]'s thread. */
    fun setOnFrameRenderedListener(callback: TextViewCallback, handler: Handler)
}
