package sync

import app.account.AccountState
import app.calrania.TripLogSyncer
import app.home.VisitArrivalInfo
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLogDao
import com.gm.guardian.data.remote.guardian.model.InfoLogRequestDao
import com.gm.guardian.data.remote.guardian.model.TripLogDao
import com.gm.guardian.util.TripLogEncryptor
import dagger.internal.Factory
import javax.inject.Provider

/**
 * AppComponent2's factory of the log sync side, built new on each get(), by index: 0 the trip-log
 * syncer from the database, its three DAOs, the account state and the encryptor; any other index
 * the visit arrivals, which need none of the providers.
 */
class SyncDependencyFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val fifthProvider: Provider<*>,
    val sixthProvider: Provider<*>,
    val index: Int
) : Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> TripLogSyncer(
            firstProvider.get() as AppDatabase,
            secondProvider.get() as InfoLogRequestDao,
            thirdProvider.get() as TripLogDao,
            fourthProvider.get() as AccountState,
            fifthProvider.get() as TripLogEncryptor,
            sixthProvider.get() as EncryptedTripLogDao
        )
        else -> VisitArrivalInfo()
    }
}
