package app.remote

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import adviser.PrefsRemoteConfigStorage
import app.account.AccountState
import app.calrania.TripLogSyncer
import app.logging2.Scrutinizer
import app.onboarding2.PermissionChecker
import app.review.DispatcherProvider
import backend.GuardianBackendServer
import com.gm.guardian.data.cache.LocalCache
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.FeatureStatus
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianErrorType
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationProviderClient
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.SystemTimeClock
import com.gm.guardian.util.TripLogEncryptor
import com.gm.guardian.util.ValidationUtil
import com.google.android.gms.location.LocationServices
import com.squareup.moshi.Moshi
import db.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The account flow's repository calls (locale sync at sign-in, safety status, leaving a family to
 * join another by code) through the real Retrofit/OkHttp/Moshi stack to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRequestsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var backend: GuardianBackendServer
    private lateinit var database: AppDatabase
    private lateinit var accountState: AccountState

    @Before
    fun start() {
        backend = GuardianBackendServer().start()
        database = DatabaseBuilder.buildDatabase(context, AppDatabase::class.java, "account-test.db").build()
        backend.dispatcher.put("api/v1/profile", profile())
    }

    @After
    fun stop() {
        backend.shutdown()
        database.close()
    }

    private fun profile() = mapOf(
        "guid" to "g-1", "firstName" to "Ana", "lastName" to "Lopez", "role" to "OWNER",
        "email" to "ana@example.com", "emailVerified" to true, "phoneVerified" to true,
        "deviceOnboarded" to true, "notificationVerified" to true,
        "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE", "countryCode" to "MX"
    )

    private fun repository(): GuardianRemoteRepository {
        val moshi = Moshi.Builder().build()
        val configuration = Configuration(context)
        configuration.papiUrl = backend.url()
        val retrofit = Retrofit.Builder().baseUrl(configuration.papiUrl).client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val preferences = PreferencesHelper(context.getSharedPreferences("account-test", Context.MODE_PRIVATE))
        accountState = AccountState(context, LocalCache(moshi, preferences), configuration, preferences)
        val realtimeDataCache = RealtimeDataCache(preferences, moshi)
        val encryptor = TripLogEncryptor(accountState)
        val flags = FeatureFlagManager(context, DeviceInfo(context), accountState, ValidationUtil(context))
        val locations = LocationTracker(
            LocationProviderClient(PermissionChecker(context), LocationServices.getFusedLocationProviderClient(context))
        )
        return GuardianRemoteRepository(
            TripLogSyncer(database, database.infoLogRequestDao(), database.tripLogDao(), accountState, encryptor, database.encryptedTripLogDao()),
            configuration, realtimeDataCache, accountState,
            retrofit.create(GuardianApi::class.java), retrofit.create(AccountApi::class.java), retrofit.create(WebSsoApi::class.java),
            PrefsRemoteConfigStorage(preferences),
            Scrutinizer(context, flags, DispatcherProvider(), encryptor, accountState, realtimeDataCache, locations),
            AppBackgroundChecker(ProcessLifecycleOwner.get()), SystemTimeClock(), flags, moshi
        )
    }

    @Test
    fun localeIsSentToTheProfileAndTheProfileCached() = runBlocking {
        val result = repository().updateLocale(true, "es-mx")

        assertTrue(result is GuardianBodyResponse.Success)
        assertEquals("es-mx", (backend.dispatcher.get("api/v1/profile") as Map<*, *>)["locale"])
        assertEquals("g-1", accountState.profile?.guid)
    }

    @Test
    fun failedSafetyStatusPutsThePreviousStatusBack() = runBlocking {
        val repository = repository()
        repository.updateFeatureStatus(FeatureStatus.ACTIVE)
        accountState.saveProfile(accountState.profile!!.apply { safetyServicesStatus = FeatureStatus.INACTIVE_PERMISSIONS_DISABLED })
        backend.shutdown()

        val result = repository.updateSafetyServicesStatus(FeatureStatus.INACTIVE_PERMISSIONS_DISABLED, FeatureStatus.ACTIVE)

        assertEquals(GuardianErrorType.NO_NETWORK, (result as GuardianBodyResponse.Error).apiError.type())
        assertEquals(FeatureStatus.ACTIVE, accountState.profile?.safetyServicesStatus)
    }

    @Test
    fun leavingTheFamilyRemovesTheMembershipOnce() = runBlocking {
        backend.dispatcher.put("api/v1/groups/7/members/g-1", mapOf("userGuid" to "g-1"), inCollection = true)
        val repository = repository()

        assertEquals(GuardianStatusResponse.Success, repository.proceedWithJoinCode(7, "g-1"))
        assertNull(backend.dispatcher.get("api/v1/groups/7/members/g-1"))
        assertTrue(repository.proceedWithJoinCode(7, "g-1") is GuardianStatusResponse.Error)
    }
}
