/*
 * Supplies database-layer objects chosen by kind. Kind 0 yields the process-wide AppDatabase,
 * kinds 1 to 3 each take one DAO from an AppDatabase, and any other kind wraps a DeviceInfo in a
 * DeviceIdInterceptor. contextProvider is read as a Context, an AppDatabase or a DeviceInfo
 * depending on kind, so each instance must be wired with a provider matching its kind.
 */
package app.injection

import dagger.internal.Preconditions

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context
import app.auth2.DeviceIdInterceptor
import app.di.AppModule
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.TripLogDao
import com.gm.guardian.util.DeviceInfo

class DatabaseProviders(
    val module: Any,
    val contextProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val context = contextProvider.get() as Context
                // Creates the shared database instance once, using double-checked locking
                val lock = AppDatabase.lock
                var database = AppDatabase.instance
                if (database == null) {
                    synchronized(lock) {
                        // Re-read inside the lock, because another thread may have stored a
                        // database between the first check and taking the lock; without this
                        // second read two databases could be built.
                        database = AppDatabase.instance
                        if (database == null) {
                            database = AppModule.buildDatabase(context)
                            // Storing it in AppDatabase.instance lets later kind 0 calls return it
                            // from the first check without taking the lock.
                            AppDatabase.instance = database
                        }
                    }
                }
                database
            }
            1 -> {
                val dao: EncryptedTripLogDao = (contextProvider.get() as AppDatabase).getEncryptedTripLogDao()
                // A null DAO is rejected here with a NullPointerException, so the failure shows at
                // injection time rather than at first use.
                Preconditions.checkNotNullFromProvides(dao)
                dao
            }
            2 -> {
                val dao: InfoLogRequestDao = (contextProvider.get() as AppDatabase).getInfoLogRequestDao()
                Preconditions.checkNotNullFromProvides(dao)
                dao
            }
            3 -> {
                val dao: TripLogDao = (contextProvider.get() as AppDatabase).getTripLogDao()
                Preconditions.checkNotNullFromProvides(dao)
                dao
            }
            else -> DeviceIdInterceptor(contextProvider.get() as DeviceInfo)
        }
    }
}
