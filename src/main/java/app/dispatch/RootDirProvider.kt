/*
 * Resolves a store's root directory from a context getter and a root-directory getter. It returns
 * null as soon as either getter, or toDirectory(), yields null. Tag 0 wraps the result as a
 * DataHubDirectory and any other tag as a SessionDirectoryRoot.
 */
package app.dispatch

import android.content.Context
import app.analytics.DirectoryProvider
import app.analytics.StorageFile
import app.bindings.toDirectory
import monitoringfiles.MonitoringDirectoryFactory
import norlavo.SessionDirectoryRoot
import java.io.File

class RootDirProvider(
    val ctxGetter: () -> Context?,
    val rootDirGetter: (Context) -> File?,
    val tag: Int
) : MonitoringDirectoryFactory
{
    // This field is read on every resolution rather than captured once, so setSessionId must come
    // before getDirectory. A null value is passed through unchanged.
    @JvmField
    var sessionId: String? = null

    fun resolveDirectory(): SessionDirectoryRoot?
    {
        val context = ctxGetter() ?: return null
        val rootDir = rootDirGetter(context) ?: return null
        val directory = rootDir.toDirectory() ?: return null
        return SessionDirectoryRoot(directory, sessionId)
    }

    override fun getDirectory(): StorageFile?
    {
        return when (tag)
        {
            0 ->
            {
                val context = ctxGetter() ?: return null
                val rootDir = rootDirGetter(context) ?: return null
                val directory = rootDir.toDirectory() ?: return null
                DataHubDirectory(directory, sessionId)
            }
            else ->
            {
                resolveDirectory()
            }
        }
    }

    override fun setSessionId(id: String?)
    {
        this.sessionId = id
    }
}
