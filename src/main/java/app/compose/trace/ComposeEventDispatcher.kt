package app.compose.trace

import app.executor2.KeyedExecutorService
import configuration.ApmConfigurationProvider

/**
 * Hands the compose screens' trace events on: on [executor], to [handler] (the events' report
 * worker holder), under the APM settings [configurationProvider] and the compose trace settings
 * [traceConfig], with the spans kept in [repository] (the compose spans repository).
 */
class ComposeEventDispatcher(
    val configurationProvider: ApmConfigurationProvider,
    val executor: KeyedExecutorService,
    val handler: Any?,
    val traceConfig: ComposeTraceConfig,
    val repository: Any,
)
