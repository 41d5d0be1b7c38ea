package app.dispatch

import app.analytics.StorageFile

/**
 * A folder under the data hub directory named after a launch id.
 */
class LaunchDirectory(parent: DataHubDirectory, launchId: String) : StorageFile(parent, launchId)
