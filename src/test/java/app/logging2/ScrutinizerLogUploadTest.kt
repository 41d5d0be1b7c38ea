package app.logging2

import androidx.test.core.app.ApplicationProvider
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.start.HostKeyStore
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.TripLogType
import com.gm.guardian.logging.ScrutinizerEncryption
import com.gm.guardian.logging.ScrutinizerLogUploadWorker
import com.gm.guardian.service.PushMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The diagnostic log upload as a realtime command starts it: the session is acknowledged, the logs
 * are zipped and ScrutinizerLogUploadWorker is enqueued; the enqueued work, made by the app's
 * AppWorkerFactory, uploads them to the backend replacement.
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
        Configuration(app).apply { registrationUrl = backend.url(); papiUrl = backend.url() }
        // The push service's graph injection builds the upload's dependencies for the realtime group manager.
        val service = PushMessagingService()
        app.androidInjector().inject(service)
        dependencies = service.realtimeGroupManager.scrutinizerUploadHelper
        dependencies.scrutinizer.getLogFile().apply { parentFile!!.mkdirs() }.writeText("12:00 location sent\n")
    }

    @After
    fun stop() {
        backend.shutdown()
        dependencies.workManager.apply { cancelAllWorkByTag("scrutinizer-upload-worker"); pruneWork() }
    }

    /** Runs the enqueued upload, with its input, as the app's worker factory makes it. */
    private fun runEnqueuedUpload(): ListenableWorker.Result {
        val workManager = dependencies.workManager as WorkManagerImpl
        val work = workManager.getWorkInfosByTag("scrutinizer-upload-worker").get().single()
        // WorkManager's database is read off the main thread, as WorkManager itself does.
        val input = Executors.newSingleThreadExecutor().submit(Callable {
            workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input
        }).get()
        val parameters = WorkerParameters(
            work.id, input, work.tags, WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = app.workManagerConfiguration.workerFactory
            .createWorker(app, ScrutinizerLogUploadWorker::class.java.name, parameters) as ScrutinizerLogUploadWorker
        return runBlocking { worker.doWork() }
    }

    private fun paths() = backend.dispatcher.received.map { it.method + " " + it.path!!.substringAfter("api/v1/") }

    @Test
    fun zippedLogsAreUploadedWithTheUsersPublicKeyAfterTheSessionIsAcknowledged() {
        dependencies.userDataManager.localCache[RetainableKey.SCRUTINIZER_ENCRYPTION] = ScrutinizerEncryption("public-1", "private-1", "sym-1")

        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertTrue(runEnqueuedUpload() is ListenableWorker.Result.Success)
        assertEquals("POST scrutinizer-logs/acknowledge", paths().first())
        val upload = backend.dispatcher.received.last()
        assertEquals("POST scrutinizer-logs", paths().last())
        assertEquals("public-1", upload.getHeader("key"))
        assertEquals("application/zip", upload.getHeader("Content-Type"))
        assertTrue(upload.bodySize > 0)
    }

    @Test
    fun theUsersKeyMadeWhenTheFirstLineIsLoggedGoesInTheUploadsHeader() {
        // The environment's settings: logging on, and the backend's public key (an EC P-256 key, X.509, Base64).
        app.getSharedPreferences(Configuration.PREF_FILE, 0).edit().putBoolean("scrutinizer_logging_override", true)
            .putString("scrutinizer_public_key", "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAERFK8dyjARPDGCPbpntApmOC5xM91158bP4rw/H1KpHOpF/ci0h09mGOhDZkYIsiuetKk8y74n8+a3sXVSc96Mg==").commit()
        runBlocking { dependencies.scrutinizer.scrutinizerLog(AdviserOrigin.BATT_OPTIMIZATION, "on", null) }

        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertTrue(runEnqueuedUpload() is ListenableWorker.Result.Success)
        assertEquals(dependencies.userDataManager.scrutinizerEncryption!!.userPublicKey, backend.dispatcher.received.last().getHeader("key"))
    }

    @Test
    fun withoutTheUsersKeyTheWorkFailsAndNothingIsUploaded() {
        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertTrue(runEnqueuedUpload() is ListenableWorker.Result.Failure)
        assertEquals(listOf("POST scrutinizer-logs/acknowledge"), paths())
    }

    @Test
    fun withoutLogsNothingIsEnqueued() {
        dependencies.scrutinizer.getLogFile().delete()

        runBlocking { UploadLogsContinuation(dependencies).run() }

        assertTrue(dependencies.workManager.getWorkInfosByTag("scrutinizer-upload-worker").get().isEmpty())
    }

    /** The trip logs of one drive are kept encrypted with the channel info's key, each value under its own nonce, and read back as logged. */
    @Test
    fun tripLogsOfOneDriveAreEncryptedUnderTheirOwnNonces() {
        backend.dispatcher.put("guardian/api/v1/channel-info", mapOf("encryptionKey" to "key",
            "tokenDetails" to mapOf("token" to "t", "expires" to 0), "memberRefresh" to 300, "driveUpdate" to 5,
            "callUpdate" to 5, "batteryAlert" to 20, "selectedMemberRefresh" to 0, "channels" to emptyList<Any>()))
        runBlocking { dependencies.customerRepository.requestChannelInfo(1, "g-ana") }
        val encryptor = dependencies.scrutinizer.encryptionManager
        val now = System.currentTimeMillis() / 1000

        val start = encryptor.encryptTripLog(TripLog("drive-j32", "g-ana", now - 60, null, TripLogType.START, 42.33, -83.05, now))
        val end = encryptor.encryptTripLog(TripLog("drive-j32", "g-ana", now, null, TripLogType.END, 42.33, -83.05, now))
        assertTrue(start.driveId != end.driveId)
        assertEquals(listOf("drive-j32", "drive-j32"), listOf(start, end).map { encryptor.decrypt(it.driveId) })
    }
}
