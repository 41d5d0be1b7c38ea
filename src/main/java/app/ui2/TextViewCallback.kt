package app.ui2

import android.os.Handler
import android.os.Message
import android.widget.TextView
import app.capture.TextChangeCapture

/** Delivers a debounced text change of [textView] to the text capture. */
class TextViewCallback(private val textView: TextView, private val capture: TextChangeCapture) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        capture.captureTextChange(textView)
        return true
    }
}
