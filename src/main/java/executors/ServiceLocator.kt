package executors

/** The crash reporting's service locator, named where the crash report manager is built. */
object ServiceLocator
