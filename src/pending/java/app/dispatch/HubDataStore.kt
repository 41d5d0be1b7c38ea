package app.dispatch

import app.analytics.CanonicalDirectoryMapper
import app.analytics.ChainedTransformer
import app.analytics.ExistingFileSelector
import app.analytics.JsonConvertible
import app.analytics.MultiSpanSelector
import app.analytics.StoreOperation
import app.analytics.Transformer
import app.bridge.ActionDispatcher
import app.bridge.DispatchAdapter
import app.executor.BackgroundExecutor
import app.executor.TaskExecutor
import app.brilaro.Logger2 as HubLog
import app.tasks.CapturedFunction
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

abstract class HubDataStore(
    executor: BackgroundExecutor,
    batcher: LogBatcher
) : ErrorState, BaseHubStore
{
    // This is null after shutdown. executeOperation then returns null.
    var operationsDirectory: DataHubDirectory? = null
    val executor: TaskExecutor = executor
    // The constructor only takes a LogBatcher, which BatchLogOperation's reset step relies on when
    // it casts this value.
    val batcher: Batcher = batcher

    /**
     * Executes an operation on the span chosen by the selector within the operations directory.
     *
     * @param operation an operation to execute
     * @param spanSelector a selector responsible for providing the span that this operation acts on
     *
     * @return the return value from the operation, or null if there is no operations directory
     */
    fun executeOperation(operation: Transformer<Any, Any?>, spanSelector: ChainedTransformer<*, *>): Any?
    {
        // A null result is logged as an error even when the operation itself returned null, as
        // BatchLogOperation's write does for a log without JSON.
        return DispatchAdapter(operation)
            .onDirectory(CanonicalDirectoryMapper(getRootDirectory()))
            .withSpanSelector(spanSelector)
            .execute(operationsDirectory)
            ?: run()
            {
                HubLog.logError("Operations directory is null (shutdown) or operation exec yielded null", "IBG-Core")
                null
            }
    }

    fun submitAggregation(aggregator: ActionDispatcher<*, *>, spanSelector: ExistingFileSelector): FutureTask<*>
    {
        // The aggregation runs on this store's queue. The returned future gives its result or
        // failure.
        return submitTask(CapturedFunction(11, this, aggregator, spanSelector))
    }

    fun postOperation(operation: () -> Any?)
    {
        // This is fire-and-forget: the result and any exception are not returned to the caller.
        val threadName = getThreadName()
        (executor as BackgroundExecutor).execute(Runnable { operation() }, threadName)
    }

    fun aggregate(aggregator: JsonConvertible, spanSelector: ChainedTransformer<*, *>): Any?
    {
        return executeOperation(BatchLogOperation(aggregator), spanSelector)
    }

    /**
     * Submit an operation to the executor
     *
     * @param operation an operation to execute
     **/
    fun submitTask(operation: () -> Any?): FutureTask<*>
    {
        val threadName = getThreadName()
        // A failure of the operation ends up in the returned future instead of being thrown here.
        return (executor as BackgroundExecutor).submit(threadName, Callable { operation() })
    }

    override fun submit(task: Callable<*>): FutureTask<*> = submitTask { task.call() }

    /** The hub's launch directory becomes this store's operations directory. */
    override fun init(directory: DataHubDirectory)
    {
        operationsDirectory = directory
    }

    /** Clears the storage directory that this data store uses. */
    fun clearStore()
    {
        // This acts on every span MultiSpanSelector(1) yields, not only one.
        DispatchAdapter(StoreOperation(0))
            .onDirectory(getRootDirectory())
            .withMultiSpanSelector(MultiSpanSelector(1))
            .executeAll(operationsDirectory)
    }

    // open lets subclasses add their own flushing.
    open fun flush()
    {
        DispatchAdapter(StoreOperation(1))
            .onDirectory(getRootDirectory())
            .withSpanSelector(ExistingFileSelector(0))
            .execute(operationsDirectory)
    }

    /** Name of the executor queue that this store's tasks are posted to. */
    abstract fun getThreadName(): String

    /** Name of this data store, as shown in log messages. */
    abstract fun getStoreName(): String

    abstract fun getRootDirectory(): LogDirectoryCreator
}
