/*
 * Runs session syncs across the feature controllers. syncAll gathers the ids of sessions in SYNCED
 * status and hands them to syncFeatures. syncFeatures runs one FeatureSyncTask per controller and
 * waits for all of them before calling finishSync.
 */
package app.sessions

import com.instabug.library.core.plugin.PluginRegistry
import session.FeatureSyncTask
import session.SessionRepository
import app.executor.Executors2
import java.util.concurrent.Future
import mw.SessionStatus
import v30.CollectionUtils

object SyncCoordinator {

    fun syncAll() {
        val next = (controllerLazy.value as SessionRepository).querySessions(SessionStatus.SYNCED)
        val arrayList = ArrayList<String>(CollectionUtils.collectionSize(next))
        val iterator = next.iterator()
        while (iterator.hasNext()) {

            // The first element of each returned pair is taken as a session id string.
            arrayList.add(iterator.next().first as String)
        }
        syncFeatures(arrayList)
    }

    fun syncFeatures(list: List<String>) {

        val namespaceLazy = list
        try {
            val plugins = PluginRegistry.getFeaturesSessionDataControllers()
            val arrayList = ArrayList<Future<*>>(CollectionUtils.collectionSize(plugins))
            val iterator = plugins.iterator()
            while (iterator.hasNext()) {

                // All tasks are submitted before any is awaited, so they can run in parallel.
                val future = Executors2.submit(FeatureSyncTask(iterator.next(), namespaceLazy, 1))
                arrayList.add(future)
            }
            // Wait until every feature controller has finished before completing the sync
            val iterator2 = arrayList.iterator()
            while (iterator2.hasNext()) {

                // Blocks the caller. If a task failed, get throws, and finishSync is never called
                // for these ids.
                iterator2.next().get()
            }
            (controllerLazy.value as SessionRepository).finishSync(namespaceLazy)
            return
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * Each initializer runs on first access to value.
     */
    val controllerLazy = lazy(AdviserCommand.INSTANCE)
    val dataSourceLazy = lazy(AddressEntryBindingBase.INSTANCE)
    val storageLazy = lazy(StorageFactory.INSTANCE)
    val cacheLazy = lazy(CacheFactory.INSTANCE)
    val configLazy = lazy(Clock3.INSTANCE)
}
