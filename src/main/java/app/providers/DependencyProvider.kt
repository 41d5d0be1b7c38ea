package app.providers

import app.tracing.ApmDependencies

/** Gives one of the APM's dependencies on each call; kind 2 is the network a call goes over now. */
class DependencyProvider(private val dependencies: ApmDependencies, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> dependencies.connectionInfo()
        else -> null
    }
}
