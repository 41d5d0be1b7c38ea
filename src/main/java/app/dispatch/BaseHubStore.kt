package app.dispatch

import java.util.concurrent.Callable
import java.util.concurrent.Future

/** A data store the hub registers: it runs its own tasks, and is set up on the hub's launch directory. */
interface BaseHubStore {
    /** Runs [task] on the store's queue; the future gives its result or failure. */
    fun submit(task: Callable<*>): Future<*>

    /** Sets the store up in the launch [directory]. */
    fun init(directory: DataHubDirectory)
}
