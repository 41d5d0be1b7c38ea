// Stand-in for the APM agent's click instrumentation (obfuscated as app.okhttp.ConnectionHelper):
// a click handler is wrapped in a user-action trace that starts with the tapped view and ends when
// the handler returns. The stand-in keeps the open trace (view id and start time) per thread.
package app.okhttp

import android.os.SystemClock
import android.view.View

object ConnectionHelper {
    private val current = ThreadLocal<Pair<Int, Long>?>()

    /** Opens the user action of a tap on [view]. */
    @JvmStatic
    fun startClickTrace(view: View) {
        current.set(view.id to SystemClock.elapsedRealtime())
    }

    /** Closes the open user action, if any. */
    @JvmStatic
    fun endClickTrace() {
        current.set(null)
    }

    /** The analytics SDK's click entry under this name: tracks the tap on [view]. */
    @JvmStatic
    fun onClickEnter(view: View?) = callback.ClickCallback.onClickEnter(view)

    /** The analytics SDK's click exit under this name. */
    @JvmStatic
    fun onClickExit() = callback.ClickCallback.onClickExit()

    /** The user action of a tap under the name the survey dialogs' buttons use. */
    @JvmStatic
    fun beginTrace(view: View) = startClickTrace(view)

    @JvmStatic
    fun endTrace() = endClickTrace()
}
