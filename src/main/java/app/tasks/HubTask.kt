package app.tasks

import app.dispatch.BaseHubStore
import app.dispatch.DataHubDirectory
import java.util.concurrent.Callable

/** Kind 28: sets the hub's [store] up in the launch [directory], on the store's own queue. */
class HubTask(val kind: Int, val store: BaseHubStore, val directory: DataHubDirectory) : Callable<Unit> {
    override fun call() = store.init(directory)
}
