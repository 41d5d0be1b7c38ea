package apm.config

/** What the APM's remote configuration is applied through (RemoteConfigUpdater). */
interface ConfigurationListener
