package app.analytics

import java.io.File

/**
 * A directory of the SDK's storage as the file operations see it: its files ([items],
 * [children]), the directory itself ([root]) and, where the store keeps one, its [descriptor]
 * file. Stores with one sub-directory a launch tell the current one from the old ones.
 */
open class FolderSnapshot(parent: File?, name: String) : StorageFile(parent, name) {
    /** The file describing this directory's content; none unless a store names one. */
    open val descriptor: StorageFile? get() = null

    /** The files directly under this directory, none when it does not exist. */
    open val items: List<StorageFile>
        get() = listFiles()?.map { StorageFile(this, it.name) } ?: emptyList()

    fun root(): StorageFile = this

    fun children(): List<StorageFile> = items

    open fun getCurrentDirectory(): StorageFile? = null

    open fun getOldDirectories(): List<StorageFile> = emptyList()
}
