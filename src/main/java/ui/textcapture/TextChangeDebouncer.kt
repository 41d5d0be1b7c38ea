/*
 * Debounces text edits on a TextView. Each afterTextChanged drops any queued message of what 0 and
 * posts a new one, delayed 1000 ms, on a main-looper handler whose TextViewCallback then handles
 * the capture. Edits are ignored while ErrorGuard is disabled or a TEXT_CHANGE trigger is pending.
 */
package ui.textcapture

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.ui2.TextViewCallback
import app.safety.ErrorGuard
import app.capture.TextChangeCapture
import app.tracking.DeferredTrigger
import app.tracking.GateScope

class TextChangeDebouncer(
    textView: TextView,
    textChangeCaptureHandler: TextChangeCapture
) : TextWatcher {

    /**
     * Tied to the main looper, so the callback runs on the UI thread.
     */
    val uiHandler = Handler(Looper.getMainLooper(),
        TextViewCallback(
            textView,
            textChangeCaptureHandler,
        )
    )

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, end: Int, delta: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, end: Int, delta: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        try {
            if (ErrorGuard.disabled.get()) return

            if (DeferredTrigger.isPending(GateScope.TEXT_CHANGE)) {
                return
            }
            val timeStamp = System.currentTimeMillis()
            val handler = uiHandler
            // Only the last change within one second is delivered
            with(handler) {
                removeMessages(0)
                // The message carries the edit's time, not its delivery time: edits at 0 and 400
                // ms yield one message at 1400 ms holding 400.
                val message = obtainMessage(0, timeStamp)
                sendMessageDelayed(message, 1000)
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (th: Throwable) {
            ErrorGuard.report(th)
        }
    }
}
