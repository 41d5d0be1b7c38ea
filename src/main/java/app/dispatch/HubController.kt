package app.dispatch

import app.analytics.DirectoryProvider
import app.executor.BackgroundExecutor
import app.executor.KeyedExecutor

/**
 * Holds what DispatchRunnable kind 0 fills in; directory stays null until that run assigns it.
 */
class HubController(executor: KeyedExecutor, directoryFactory: RootDirProvider, storesList: MutableList<Object?>) : Hub {
    val executor: BackgroundExecutor
    var directory: DataHubDirectory? = null
    /**
     * Typed as DirectoryProvider, but kind 0 casts it back to RootDirProvider, which the
     * constructor requires.
     */
    val directoryFactory: DirectoryProvider
    val stores: MutableList<Object?>

    init {
        this.executor = executor
        this.directoryFactory = directoryFactory
        this.stores = storesList
    }
}
