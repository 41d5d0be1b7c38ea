package app.apm

/** The APM module's settings: whether APM is enabled at all. */
interface ApmConfig {
    val isEnabled: Boolean
}
