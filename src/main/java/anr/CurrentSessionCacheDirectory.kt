/*
 * Resolves a cache directory inside the current session's folder: the parent SessionCacheDirectory
 * supplies that folder and the shared directoryResolver picks a child from it.
 */
package anr

import app.zalvolio.api.DatabaseMigrator
import com.gm.guardian.util.ActivityInjector
import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import java.io.File

internal class CurrentSessionCacheDirectory(
    private val parentDir: SessionCacheDirectory
) : FileCacheDirectory {

    override fun getFileDirectory(): File? {
        // Yields null, without calling the resolver, when the parent has no current session
        // directory.
        return parentDir
            .getCurrentSessionDirectory()
            ?.let { directoryResolver.findFirstChild(it) }
    }

    override fun deleteFileDir() {
        ActivityInjector.deleteDirectory(this)
    }

    private companion object {
        val directoryResolver = DatabaseMigrator(1, 0)
    }
}
