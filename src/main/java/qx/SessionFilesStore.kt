package qx

import et.SessionStoreKey
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** The sessions' files, looked up by key. */
class SessionFilesStore {
    @JvmField val files: MutableMap<SessionStoreKey, SessionFiles> = HashMap()

    fun a(key: SessionStoreKey): Future<SessionFiles?> = CompletableFuture.completedFuture(synchronized(files) { files[key] })
}
