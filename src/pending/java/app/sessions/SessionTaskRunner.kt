/*
 * Holds lazily built session helpers, each created on first access, and submits batching-filter
 * tasks to one shared executor.
 */
package app.sessions

import app.executor.ThreadPoolProvider
import com.instabug.featuresrequest.ui.custom.e_2
import java.util.concurrent.Executor

internal object SessionTaskRunner {
    val sessionExecutor: Lazy<Executor> = lazy { ThreadPoolProvider.getSingleThreadExecutor("v3-session") }

    val uploadLazy: Lazy<Upload3> = lazy(UploadProvider)

    val batchingLazy: Lazy<BatchingLayer> = lazy(BatchingLayerProvider)
    val filterLazy: Lazy<BatchingFilter> = lazy(FilterProvider)


    fun execute3(batchingFilter: BatchingFilter) {
        // Reading value here creates the executor on the first call.
        sessionExecutor.value.execute(e_2(batchingFilter, 16))
    }

}
