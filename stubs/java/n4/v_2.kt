// Stand-in for media3's SystemHandlerWrapper (obfuscated name): a HandlerWrapper over a platform Handler.
package n4

import android.os.Handler

class v_2(private val handler: Handler) : g_2 {
    override fun c(runnable: Runnable): Boolean = handler.post(runnable)
}
