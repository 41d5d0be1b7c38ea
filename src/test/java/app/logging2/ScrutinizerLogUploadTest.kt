package app.logging2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.logging.ScrutinizerEncryption
import com.gm.guardian.service.PushMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The diagnostic log upload as a realtime command starts it: the session is acknowledged, the logs
 * are zipped and ScrutinizerLogUploadWorker, made by the app's AppWorkerFactory, uploads them to
 * the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ScrutinizerLogUploadTest {
    init {
        HostKeyStore.install()
    }

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer
    private lateinit var dependencies: ScrutinizerDependencies

    @Before
    fun start() {
        backend = GuardianBackendServer().start()
        // The device is online: the upload's network constraint is met.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        Configuration(app).apply { registrationUrl = backend.url(); papiUrl = backend.url() }
        // WorkManager keeps its instance and trackers in statics; this test's Application gets its own,
        // with the app's configuration (its AppWorkerFactory).
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        // The push service's graph injection builds the upload's dependencies for the realtime group manager.
        val service = PushMessagingService()
        app.androidInjector().inject(service)
        dependencies = service.realtimeGroupManager.scrutinizerUploadHelper
        dependencies.scrutinizer.getLogFile().apply { parentFile!!.mkdirs() }.writeText("12:00 location sent\n")
    }

    @After
    fun stop() {
        backend.shutdown()
        WorkManager.getInstance(app).apply { cancelAllWork(); pruneWork() }
    }

    private fun uploadState(): WorkInfo.State {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val info = WorkManager.getInstance(app).getWorkInfosByTag("scrutinizer-upload-worker").get().singleOrNull()
            if (info != null && info.state.isFinished) return info.state
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("the upload work did not finish: " + WorkManager.getInstance(app).getWorkInfosByTag("scrutinizer-upload-worker").get())
    }

    private fun paths() = backend.dispatcher.received.map { it.method + " " + it.path!!.trimStart('/') }

    @Test
    fun zippedLogsAreUploadedWithTheUsersPublicKeyAfterTheSessionIsAcknowledged() {
        dependencies.userDataManager.localCache[RetainableKey.SCRUTINIZER_ENCRYPTION] = ScrutinizerEncryption("public-1", "private-1", "sym-1")

        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertEquals(WorkInfo.State.SUCCEEDED, uploadState())
        assertEquals(listOf("POST guardian/api/v1/scrutinizer-logs/acknowledge", "POST guardian/api/v1/scrutinizer-logs"), paths())
        val upload = backend.dispatcher.received.last()
        assertEquals("public-1", upload.getHeader("key"))
        assertEquals("application/zip", upload.getHeader("Content-Type"))
        assertTrue(upload.bodySize > 0)
    }

    @Test
    fun withoutTheUsersKeyTheWorkFailsAndNothingIsUploaded() {
        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertEquals(WorkInfo.State.FAILED, uploadState())
        assertEquals(listOf("POST guardian/api/v1/scrutinizer-logs/acknowledge"), paths())
    }
}
