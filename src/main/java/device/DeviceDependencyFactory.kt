package device

import adviser.DriveUpdatePublisher
import adviser.RemoteConfigStorage
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.account.AccountState
import app.logging2.Scrutinizer
import app.onboarding2.AlarmScheduler
import app.remote.GuardianRemoteRepository
import auth.AuthSession
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.SavedLocationChangeRelay
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger
import com.gm.guardian.util.ContextHolder
import com.gm.guardian.util.EmerChatConnectionState
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.ReverseGeocoder
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.SavedLocationGeofenceManager
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.VisitTracker
import dagger.internal.Factory
import javax.inject.Provider

/**
 * AppComponent2's factory of the device-side helpers, built new on each get() from the five
 * providers in order, by index: 0 the alarm scheduler (its session, configuration, account and
 * flags set after construction), 1 the drive update publisher, 2 the saved-location geofences,
 * any other index the visit tracker.
 */
class DeviceDependencyFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val fifthProvider: Provider<*>,
    val index: Int
) : Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> AlarmScheduler(firstProvider.get() as Context).apply {
            authManager = secondProvider.get() as AuthSession
            configuration = thirdProvider.get() as Configuration
            userDataManager = fourthProvider.get() as AccountState
            featureFlagProvider = fifthProvider.get() as FeatureFlagManager
        }
        1 -> DriveUpdatePublisher(
            firstProvider.get() as GuardianRemoteRepository,
            secondProvider.get() as LocationTracker,
            thirdProvider.get() as AblyRealtimeMessenger,
            fourthProvider.get() as RemoteConfigStorage,
            fifthProvider.get() as PreferencesHelper
        )
        2 -> SavedLocationGeofenceManager(
            firstProvider.get() as GuardianRemoteRepository,
            secondProvider.get() as ContextHolder,
            thirdProvider.get() as ReverseGeocoder,
            fourthProvider.get() as SavedLocationChangeRelay,
            fifthProvider.get() as Scrutinizer
        )
        else -> VisitTracker(
            firstProvider.get() as Context,
            secondProvider.get() as PreferencesHelper,
            thirdProvider.get() as TimeFormatter,
            fourthProvider.get() as EmerChatConnectionState,
            fifthProvider.get() as LifecycleOwner
        )
    }
}
