package app.locator

/** The APM's service locator, built once per process and held weakly by the SDK. */
class ServiceLocator
