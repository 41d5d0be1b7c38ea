package com.instabug.commons.caching

import java.io.File

/**
 * The sessions' cache directory under [root]: the directory named after [currentSessionId] is the
 * current one, every other one an old session's.
 */
class SessionsCacheDirectory(private val root: () -> File?) : SessionCacheDirectory {
    @Volatile var currentSessionId: String? = null
    private val watchers = HashMap<Int, Boolean>()

    override fun getFileDirectory(): File? = root()

    override fun deleteFileDir() {
        root()?.deleteRecursively()
    }

    override fun getCurrentSessionDirectory(): File? =
        currentSessionId?.let { id -> root()?.let { File(it, id).apply { mkdirs() } } }

    override fun getOldSessionsDirectories(): List<File> =
        root()?.listFiles()?.filter { it.isDirectory && it.name != currentSessionId }.orEmpty()

    @Synchronized
    override fun addWatcher(watcherId: Int) {
        watchers[watcherId] = false
    }

    @Synchronized
    override fun removeWatcher(watcherId: Int) {
        watchers.remove(watcherId)
        cleanseIfConsented()
    }

    @Synchronized
    override fun consentOnCleansing(watcherId: Int) {
        if (watchers.containsKey(watcherId)) watchers[watcherId] = true
        cleanseIfConsented()
    }

    private fun cleanseIfConsented() {
        if (watchers.values.all { it }) getOldSessionsDirectories().forEach { it.deleteRecursively() }
    }
}
