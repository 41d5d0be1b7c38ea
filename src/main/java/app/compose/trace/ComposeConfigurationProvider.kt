package app.compose.trace

/** Tells whether compose tracing is on. */
interface ComposeConfigurationProvider {
    fun isTraceEnabled(): Boolean
}
