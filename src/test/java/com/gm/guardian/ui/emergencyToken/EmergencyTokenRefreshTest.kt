package com.gm.guardian.ui.emergencyToken

import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.GuardianBackendServer
import com.gm.guardian.GuardianApplication
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import kotlinx.coroutines.runBlocking
import app.start.HostKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executors

/** J31: the token refresh worker, as WorkManager gets it from the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
class EmergencyTokenRefreshTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private lateinit var backend: GuardianBackendServer

    @Before
    fun start() {
        HostKeyStore.install()
        backend = GuardianBackendServer().start()
        Configuration(app).papiUrl = backend.url()
    }

    @After
    fun stop() {
        backend.shutdown()
    }

    private fun worker(): RefreshEmergencyTokenWorker {
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        return app.workManagerConfiguration.workerFactory
            .createWorker(app, RefreshEmergencyTokenWorker::class.java.name, parameters) as RefreshEmergencyTokenWorker
    }

    @Test
    fun refreshedTokenIsKeptInTheLocalCache() {
        backend.dispatcher.put("guardian/api/v1/emergency/token", mapOf("access_token" to "token-2"))
        backend.dispatcher.put("api/v1/emergency/token", mapOf("access_token" to "token-2"))
        val worker = worker()

        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        val kept = worker.customerRepository.cache.localCache[RetainableKey.EMERGENCY_TOKEN] as EmergencyToken
        assertEquals("token-2", kept.accessToken)
    }

    @Test
    fun failedRefreshAsksWorkManagerToRetry() {
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker().doWork() })
    }
}
