package app.dispatch

import app.analytics.ReversibleTransformer
import app.analytics.StorageFile

// type 0 creates the IBG logs directory, any other value the network logs directory
internal class LogDirectoryCreator(val type: Int) : ReversibleTransformer {
    override fun invoke(launchDirectory: Any?): StorageFile = when (type) {
        // Each type needs its own folder name, or both log stores would write into the same
        // folder.
        0 -> StorageFile(
            launchDirectory as LaunchDirectory,
            "ibg-logs"
        )
        else -> StorageFile(
            launchDirectory as LaunchDirectory,
            "network-logs"
        )
    }
}
