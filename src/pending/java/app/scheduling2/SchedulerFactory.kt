/*
 * Supplies a new MonitoringDataStore on each call, as a zero-argument function, built on a shared
 * ordered executor, a wrapped scheduled executor and a root-directory provider.
 */
package app.scheduling2

import app.adapters.TaggedAdapter
import app.dispatch.RootDirProvider
import app.executor.Executors2
import norlavo.MonitoringDataStore
import kotlin.jvm.internal.Lambda
import factories.FocusStateManager
import kotlin.jvm.functions.Function0

/**
 * As an object, one instance serves every caller, and the Lambda arity of 0 matches Function0.
 */
object SchedulerFactory : Lambda<Any>(0), Function0<Any> {

    /**
     * Each call builds a new MonitoringDataStore on the shared ordered and scheduled executors.
     */
    override fun invoke(): Any {
        val instance: Any = SdkRegistry.instance
        return MonitoringDataStore(
            FocusStateManager.getOrderedExecutor(),
            TaggedAdapter(Executors2.getInstance().scheduledExecutor),
            RootDirProvider(ChatBubbleChannel, RootDirSource, 1)
        )
    }
}
