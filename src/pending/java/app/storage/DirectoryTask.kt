/*
 * Runs one of three cache-directory jobs chosen by mode: 0 empties the directory, 1 lists file
 * base names, and any other value reads the newest file. Each branch first fills owner.cacheDir
 * from directoryFactory.j() if it is unset. It then acts only when existingOrNull yields a
 * directory.
 */
package app.storage

import app.analytics.ReadOperation
import app.bindings.CoroutineScopeUtils
import app.dispatch.FileOperation2
import org.json.JSONObject

class DirectoryTask(private val owner: DirectoryCache, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                if (owner.cacheDir == null) {
                    owner.cacheDir = owner.directoryFactory.j()
                }
                owner.cacheDir?.let { CoroutineScopeUtils.existingOrNull(it) }?.let { CoroutineScopeUtils.deleteContents(it) }
                // Returns Unit whether or not anything was deleted.
                Unit
            }
            1 -> {
                if (owner.cacheDir == null) {
                    owner.cacheDir = owner.directoryFactory.j()
                }
                // Yields an empty list when there is no directory or listing fails; for example,
                // "1700.txt" becomes "1700".
                owner.cacheDir?.let { CoroutineScopeUtils.existingOrNull(it) }?.listFiles()?.map { file -> file.nameWithoutExtension }
                    ?: emptyList<Any?>()
            }
            else -> {
                if (owner.cacheDir == null) {
                    owner.cacheDir = owner.directoryFactory.j()
                }
                // The result is null if the directory is missing or empty, or if the newest file
                // reads as no JSON.
                val dir = owner.cacheDir?.let { CoroutineScopeUtils.existingOrNull(it) }
                // Reads the most recently modified file and pairs its base name with its JSON content.
                dir?.let { directory ->
                    directory.listFiles()?.maxByOrNull { file -> file.lastModified() }?.let { file ->
                        (FileOperation2(FixedFileFunction(file), ReadOperation()).execute(directory) as JSONObject?)
                            ?.let { json -> file.nameWithoutExtension to json }
                    }
                }
            }
        }
    }
}
