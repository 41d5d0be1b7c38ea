package norlavo

import app.analytics.StorageFile
import app.executor.BackgroundExecutor
import app.screenshot.JsonPayload
import configurations.ConfigurationsProvider
import monitoringfiles.MonitoringDirectoryFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import throttling.Throttler
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** Session-replay monitoring: a session's counters reach its monitoring directory, and cleanup. */
@RunWith(RobolectricTestRunner::class)
class SessionMonitorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private class DirectoryFactory(private val root: File) : MonitoringDirectoryFactory {
        private var spanId: String? = null
        override fun getDirectory(): StorageFile = SessionDirectoryRoot(StorageFile(root.parentFile, root.name), spanId)
        override fun setSessionId(id: String?) {
            spanId = id
        }
    }

    private class LatestOnly : Throttler<SRAnalytics> {
        override val pendingData = AtomicReference<SRAnalytics?>()
        override var scheduledFuture: ScheduledFuture<*>? = null
        override val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    }

    private val enabled = object : ConfigurationsProvider {
        override val isMonitoringEnabled = true
        override val isLoggingEnabled = true
        override val areNetworkLogsEnabled = true
        override val areInstabugUserStepsEnabled = true
        override val areScreenshotsEnabled = true
        override val isScreenshotsMetadataEnabled = true
        override val isSamplingEnabled = true
        override val storageLimitsEnforced = true
        override val screenshotsStorageViolationEnabled = true
        override val aggregateStorageViolationEnabled = true
    }

    private fun log(type: String) = object : JsonPayload {
        override fun getType() = type
        override fun toJson() = JSONObject()
    }

    private fun monitor(root: File): SessionMonitor {
        val store = MonitoringDataStore(BackgroundExecutor("store"), LatestOnly(), DirectoryFactory(root))
        return SessionMonitor(BackgroundExecutor("monitor"), LoggingMonitor(store), store, DirectoryFactory(root), enabled) {}
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun sessionCountersAreFlushedToTheSessionDirectoryAndStopRemovesThem() {
        val root = tmp.newFolder("files")
        val monitor = monitor(root)
        monitor.start("s1")
        val sessionDir = File(root, "sr-monitoring/s1")
        assertTrue(sessionDir.isDirectory)

        monitor.onLog(log("IBG_LOG"), 32)
        monitor.onLog(log("NETWORK_LOG"), 130)
        monitor.onError(IllegalStateException("disk full"))
        val counters = File(sessionDir, "sr-analytics.json")
        waitFor { counters.isFile }
        val json = JSONObject(counters.readText())
        assertEquals("s1", json.getString("session_id"))
        assertEquals(1, json.getInt("ibg_logs_count"))
        assertEquals(1, json.getInt("session_storage_violation_drops"))
        assertEquals("disk full", json.getJSONArray("errors").getString(0))

        monitor.stop()
        assertFalse(File(root, "sr-monitoring").exists())
    }

    @Test
    fun cleansingDataKeepsTheRunningSessionAndDropsOlderOnes() {
        val root = tmp.newFolder("files")
        val older = File(root, "sr-monitoring/old-session").apply { mkdirs() }
        val monitor = monitor(root)
        monitor.start("s2")

        monitor.onSessionChanged(1)
        waitFor { !older.exists() }
        assertFalse(older.exists())
        assertTrue(File(root, "sr-monitoring/s2").isDirectory)
    }
}
