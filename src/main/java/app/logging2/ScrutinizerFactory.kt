/*
 * A single Dagger Factory that builds one of four types chosen by id: 0 builds a Scrutinizer, 1 a
 * VisitManager, 2 a FirebasePerformance, and any other value a WebSsoInterceptor. Each get call
 * reads the six numbered providers and delegateProvider in fixed positions, so what each provider
 * must supply depends on id. A new instance is built on every call. The second constructor fixes
 * id at 3 and stores an AppUtils as delegateProvider; the WebSsoInterceptor branch never reads
 * delegateProvider.
 */
package app.logging2

import android.content.Context
import app.account.AccountState
import app.auth2.WebSsoInterceptor
import auth.AuthSession
import app.compat.AppUtils
import javax.inject.Provider as DependencyProvider
import dagger.internal.Factory
import app.notifications.GuardianNotifier
import app.remote.DeviceSnapshotReporter
import app.review.DispatcherProvider
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.papi.AccountRepository
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.TripLogEncryptor
import com.gm.guardian.util.UserActivityTracker
import com.gm.guardian.util.VisitManager
import com.gm.guardian.util.VisitTracker
import com.google.android.datatransport.TransportFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.remoteconfig.RemoteConfigComponent

class ScrutinizerFactory : Factory<Any> {
    /**
     * Both constructors set every provider, so they are never null after construction. A provider
     * that returns null makes the !! below throw, and one that returns the wrong type makes the
     * cast throw.
     */
    private var firstProvider: DependencyProvider<*>? = null
    private var secondProvider: DependencyProvider<*>? = null
    private var thirdProvider: DependencyProvider<*>? = null
    private var fourthProvider: DependencyProvider<*>? = null
    private var fifthProvider: DependencyProvider<*>? = null
    private var sixthProvider: DependencyProvider<*>? = null

    constructor(
        firstProvider: DependencyProvider<*>,
        secondProvider: DependencyProvider<*>,
        thirdProvider: DependencyProvider<*>,
        fourthProvider: DependencyProvider<*>,
        fifthProvider: DependencyProvider<*>,
        sixthProvider: DependencyProvider<*>,
        delegateProvider: DependencyProvider<*>,
        id: Int
    ) {
        // Kotlin requires id to be assigned here because the class has no primary constructor.
        this.id = id
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.sixthProvider = sixthProvider
        this.delegateProvider = delegateProvider
    }

    /**
     * id 3 matches no case in get, so this form always builds a WebSsoInterceptor from the six
     * providers.
     */
    constructor(
        delegateProvider: AppUtils,
        firstProvider: DependencyProvider<*>,
        secondProvider: DependencyProvider<*>,
        thirdProvider: DependencyProvider<*>,
        fourthProvider: DependencyProvider<*>,
        fifthProvider: DependencyProvider<*>,
        sixthProvider: DependencyProvider<*>
    ) {
        this.id = 3
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.fourthProvider = fourthProvider
        this.fifthProvider = fifthProvider
        this.sixthProvider = sixthProvider
        this.delegateProvider = delegateProvider
    }

    // Selects which object this factory builds
    private var id: Int

    /**
     * The result is typed Any, so the caller must cast it to the type that matches this factory's
     * id.
     */
    override fun get(): Any {
        when(id) {
            0 -> {
                // The seventh argument, the LocationTracker, comes from delegateProvider, which
                // must hold a provider and not an AppUtils.
                return Scrutinizer(
                    ((firstProvider)?.get() as Context?)!!,
                    ((secondProvider)?.get() as FeatureFlagManager?)!!,
                    ((thirdProvider)?.get() as DispatcherProvider?)!!,
                    ((fourthProvider)?.get() as TripLogEncryptor?)!!,
                    ((fifthProvider)?.get() as AccountState?)!!,
                    ((sixthProvider)?.get() as RealtimeDataCache?)!!,
                    ((delegateProvider as DependencyProvider<LocationTracker>?)?.get() as LocationTracker?)!!
                )
            }
            1 -> {
                // VisitManager's constructor takes only the six numbered providers; the
                // scrutinizer is set afterwards.
                val visitManager = VisitManager(
                    ((firstProvider)?.get() as VisitTracker?)!!,
                    ((secondProvider)?.get() as LocationTracker?)!!,
                    ((thirdProvider)?.get() as UserActivityTracker?)!!,
                    ((fourthProvider)?.get() as Configuration?)!!,
                    ((fifthProvider)?.get() as GuardianNotifier?)!!,
                    ((sixthProvider)?.get() as DeviceSnapshotReporter?)!!
                )
                // Set after construction and without !!: without a scrutinizer it stays unset.
                ((delegateProvider as DependencyProvider<Scrutinizer>?)?.get() as Scrutinizer?)?.let { visitManager.scrutinizer = it }
                return visitManager
            }
            2 -> {
                // Unlike the other branches there is no !!, so a null from any provider is passed
                // to FirebasePerformance as null. A wrong type still makes the cast throw.
                return FirebasePerformance(
                    (firstProvider)?.get() as FirebaseApp?,
                    (secondProvider)?.get() as Provider<RemoteConfigComponent>?,
                    (thirdProvider)?.get() as FirebaseInstallationsApi?,
                    (fourthProvider)?.get() as Provider<TransportFactory>?,
                    (fifthProvider)?.get() as RemoteConfigManager?,
                    (sixthProvider)?.get() as ConfigResolver?,
                    (delegateProvider as DependencyProvider<SessionManager>?)?.get() as SessionManager?
                )
            }
        }
        // Reached for id 3 and for any id outside 0 to 2, so an unknown id quietly builds this
        // type instead of failing.
        return WebSsoInterceptor(
            ((firstProvider)?.get() as AccountRepository?)!!,
            ((secondProvider)?.get() as AuthSession?)!!,
            ((thirdProvider)?.get() as AccountState?)!!,
            ((fourthProvider)?.get() as DeviceInfo?)!!,
            ((fifthProvider)?.get() as FeatureFlagManager?)!!,
            ((sixthProvider)?.get() as Configuration?)!!
        )
    }

    /**
     * Typed Any? because it holds either a DependencyProvider or an AppUtils, and each branch that
     * reads it casts it back.
     */
    private var delegateProvider: Any? = null
}
