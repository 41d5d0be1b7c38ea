/*
 * Builds a fixed pair of service feature fillers. Slot 0 holds a session enricher over the
 * repository from the service locator. Slot 1 holds a session app-flow loader, and is set only
 * when both a configuration provider and a flow ender are available. Either slot can stay null.
 */
package app.tracing

import app.compose.locator.SyriVexServiceLocator
import app.flow.session.SessionAppFlowLoader
import app.flowlocator.AppFlowServiceLocator
import app.tracing.fillers.ServiceFeatureFiller
import syrivex.SyriVexSessionEnricher

internal object ServiceFeatureFillers : () -> Array<ServiceFeatureFiller?> {
    override fun invoke(): Array<ServiceFeatureFiller?> {
        // Double-checked lookup of the cached repository, created under the service locator lock if missing.
        val sessionManager = SyriVexServiceLocator.repositoryRef?.get()
            ?: synchronized(ServiceLocator::class.java) {
                SyriVexServiceLocator.repositoryRef?.get() ?: SyriVexServiceLocator.createRepository()
            }
        return arrayOfNulls <ServiceFeatureFiller> (2).apply {
            this[0] = sessionManager?.let(::SyriVexSessionEnricher)
            // If either locator call returns null, slot 1 stays null.
            this[1] = AppFlowServiceLocator.getConfigurationProvider()?.let { configProvider ->
                AppFlowServiceLocator.getAppFlowEnder()?.let {
                    SessionAppFlowLoader(it, configProvider)
                }
            }
        }
    }

}
