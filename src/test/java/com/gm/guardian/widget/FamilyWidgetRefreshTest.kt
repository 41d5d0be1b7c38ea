package com.gm.guardian.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.account.AccountState
import app.brilaro.BrilaRoRemoteViewsFactory
import app.calrania.TripLogSyncer
import app.logging2.Scrutinizer
import app.onboarding2.PermissionChecker
import app.remote.AccountApi
import app.remote.GuardianApi
import app.remote.GuardianRemoteRepository
import app.remote.WebSsoApi
import app.review.DispatcherProvider
import adviser.PrefsRemoteConfigStorage
import androidx.lifecycle.ProcessLifecycleOwner
import backend.GuardianBackendServer
import com.gm.guardian.data.cache.LocalCache
import com.gm.guardian.data.database.AppDatabase
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.util.AddressGeocoder
import com.gm.guardian.util.AppBackgroundChecker
import com.gm.guardian.util.DeviceInfo
import com.gm.guardian.util.FeatureFlagManager
import com.gm.guardian.util.LocationProviderClient
import com.gm.guardian.util.LocationTracker
import com.gm.guardian.util.LocaleUtil
import com.gm.guardian.util.SystemTimeClock
import com.gm.guardian.util.TimeFormatter
import com.gm.guardian.util.TripLogEncryptor
import com.gm.guardian.util.ValidationUtil
import com.gm.guardian.widget.worker.GetBrilaRoCacheDataWorker
import com.gm.guardian.widget.worker.RefreshGroupWorker
import com.gm.guardian.widget.worker.RetrieveDeviceSnapshotWorker
import com.google.android.gms.location.LocationServices
import com.onstar.guardian.R
import com.squareup.moshi.Moshi
import db.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.UUID
import java.util.concurrent.Executors

/**
 * J24: the family widget's refresh chain (group, device snapshots, widget data) runs its workers
 * against the backend stand-in, and the list widget's RemoteViews factory draws the members.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyWidgetRefreshTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var backend: GuardianBackendServer
    private lateinit var database: AppDatabase

    @Before
    fun start() {
        backend = GuardianBackendServer().start()
        database = DatabaseBuilder.buildDatabase(context, AppDatabase::class.java, "widget-test.db").build()
    }

    @After
    fun stop() {
        backend.shutdown()
        database.close()
    }

    private fun repository(): GuardianRemoteRepository {
        val moshi = Moshi.Builder().build()
        val configuration = Configuration(context)
        configuration.papiUrl = backend.url()
        val retrofit = Retrofit.Builder().baseUrl(configuration.papiUrl).client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val preferences = PreferencesHelper(context.getSharedPreferences("widget-test", Context.MODE_PRIVATE))
        val accountState = AccountState(context, LocalCache(moshi, preferences), configuration, preferences)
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

    private fun params() = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
        Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
        WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
        ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
    )

    private fun run(worker: CoroutineWorker) = runBlocking { worker.doWork() }

    private fun member(guid: String, first: String) = mapOf(
        "role" to "MEMBER", "userGuid" to guid, "firstName" to first, "lastName" to "Lopez",
        "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE"
    )

    private fun snapshot(guid: String, battery: Int) = mapOf(
        "publisherID" to guid,
        "location" to mapOf(
            "latitude" to 42.33, "longitude" to -83.05, "gpsAccuracy" to 5.0, "altitude" to 180.0,
            "timestamp" to 1_700_000_000L, "address" to "Detroit"
        ),
        "detectedActivityType" to "STILL", "phoneBatteryLevel" to battery,
        "device" to mapOf("isCharging" to false), "isPrivacyOn" to false,
        "safetyServicesStatus" to "ACTIVE", "inServiceArea" to true, "timestamp" to 1_700_000_000L
    )

    @Test
    fun refreshChainFillsTheFamilyWidget() {
        backend.dispatcher.put("api/v1/groups", listOf(mapOf(
            "id" to 7, "name" to "Lopez", "members" to listOf(member("g-ana", "Ana"), member("g-luis", "Luis"))
        )))
        backend.dispatcher.put("api/v1/groups/7/device-snapshots", listOf(snapshot("g-ana", 80), snapshot("g-luis", 15)))
        val repository = repository()

        val group = RefreshGroupWorker(context, params()).apply { customerRepository = repository }
        assertEquals(ListenableWorker.Result.success(), run(group))
        val snapshots = RetrieveDeviceSnapshotWorker(context, params()).apply { customerRepository = repository }
        assertEquals(ListenableWorker.Result.success(), run(snapshots))
        val widgetData = GetBrilaRoCacheDataWorker(context, params()).apply {
            customerRepository = repository
            geocoder = AddressGeocoder(context, LocaleUtil, repository)
            dateTimeUtil = TimeFormatter(SystemTimeClock())
        }
        assertEquals(ListenableWorker.Result.success(), run(widgetData))

        val factory = BrilaRoRemoteViewsFactory(context, null, repository)
        factory.onCreate()
        factory.onDataSetChanged()
        assertEquals(2, factory.count)
        val row = factory.getViewAt(0)!!.apply(context, FrameLayout(context))
        assertEquals("Ana Lopez", row.findViewById<TextView>(R.id.text_member_name)!!.text.toString())
        assertEquals("80%", row.findViewById<TextView>(R.id.text_battery_percent)!!.text.toString())
    }
}
