package z1

import com.gallevo.sdk.core.SdkUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The exception handler of the SDK's coroutine scopes: a failed task is logged and does not take
 * its scope down. kind names the scope in the log.
 */
class ScopeExceptionHandler(private val kind: Int) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        SdkUtils.logMessage("CoroutineScope", "handleException", android.util.Log.ERROR, exception,
            "Task of scope %d failed", kind)
    }
}
