package executors

/** Opens the termination store before a finished termination is saved. */
object BackgroundExecutorProvider {
    @JvmStatic
    val instance: Runnable = Runnable { app.services.BackgroundExecutorProvider.getTerminationStore() }
}
