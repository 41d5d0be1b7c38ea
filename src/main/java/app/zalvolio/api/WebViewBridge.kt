/*
 * Implements FrameListener and exposes the repository and webViewExecutor given to its constructor
 * as read-only properties.
 */
package app.zalvolio.api

import app.executor2.KeyedExecutorService
import app.session.Session
import app.settings4.CacheManager
import app.state3.EventEnvelope
import app.threading.MainThreadExecutor
import app.vitals.CalnoVelBridge
import java.util.concurrent.Executor

class WebViewBridge(
    appVersionProvider: Long,
    repository: TraceEventProcessor,
    sizeEventResolver: Session,
    javaScriptInterface: CalnoVelBridge,
    vitalsListenerFactory: EventEnvelope,
    webViewExecutor: KeyedExecutorService,
    mainThreadExecutor: MainThreadExecutor,
    urlSanitizer: CacheManager
) : FrameListener {
    val repository: TraceEventRepository
    /**
     * Typed as plain Executor, so holders of this bridge can only call execute, not the rest of
     * the KeyedExecutorService API.
     */
    val webViewExecutor: Executor

    /**
     * Both properties are assigned once here at construction and can never be reassigned, since
     * each is a val.
     */
    init {
        this.repository = repository
        this.webViewExecutor = webViewExecutor
    }
}
