package com.gallevo.sdk.core

import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExecutorHolder {

    val ioScope = SupervisorJob()

    val threadFactory = NamedThreadFactory("ZDExecService1")
    /**
     * A single thread runs dispatched work one task at a time, in submission order.
     */
    val dispatcher = Executors.newSingleThreadExecutor(threadFactory).asCoroutineDispatcher()
    val scope = CoroutineScopeContext(this, z1.ScopeExceptionHandler(1))

    /** Returns once the work queued on the executor's thread before this call has run. */
    suspend fun execute() = withContext(dispatcher) { }

    /** Runs the block on the executor (as launchBlock). */
    fun schedule(block: ResultCallback3) = launchBlock(block)

    fun launchBlock(block: ResultCallback3) {
        scope.launch { block.onResult(coroutineContext[Job]) }
    }
}
