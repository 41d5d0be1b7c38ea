package com.gallevo.sdk.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.gallevo.sdk.database.SdkPreferences
import com.gallevo.sdk.services.GallevoWorker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileWriter
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DriveSdkRulesTest {

    /**
     * A receiver's task posted on the SDK thread closes what the receiver holds open (its
     * broadcast's pending result) once it has run.
     */
    @Test
    fun scheduledTaskIsClosedAfterItRuns() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val steps = Collections.synchronizedList(ArrayList<String>())
        val done = CountDownLatch(1)
        ZdThreads.post(context, object : ScheduledTask {
            override fun run() {
                steps.add("run")
            }

            override fun execute() {
                steps.add("execute")
                done.countDown()
            }
        })
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(listOf("run", "execute"), steps)
    }

    /** Stored callbacks are replayed oldest trip first, and within a trip by callback type. */
    @Test
    fun pendingCallbacksReplayInTripThenTypeOrder() {
        val stored = listOf(
            TimestampedData(200L, "b", TripEventType.TRIP_END),
            TimestampedData(100L, "c", TripEventType.TRIP_ANALYZED),
            TimestampedData(200L, "a", TripEventType.TRIP_START),
            TimestampedData(100L, "d", TripEventType.TRIP_START)
        )
        val replayed = stored.sortedWith(compareBy(FieldSelector, TypeValueSelector)).map { it.data }
        assertEquals(listOf("d", "c", "a", "b"), replayed)
    }

    /** The gravity filter, after a gap of over 5 s, fills its buffers again and gives output. */
    @Test
    fun gravityFilterRecoversAfterAGap() {
        val filter = AccelerationFilter()
        filter.lastTimestamp = -1L
        filter.xBuffer = SlidingPointsWindow(29, Float::class.javaObjectType)
        filter.yBuffer = SlidingPointsWindow(29, Float::class.javaObjectType)
        filter.zBuffer = SlidingPointsWindow(29, Float::class.javaObjectType)
        fun feed(from: Long) = (0 until 29).map { filter.filter(floatArrayOf(0f, 0f, 9.8f), from + it * 20L) }.last()

        assertNotNull(feed(0L))
        assertNotNull(feed(60_000L))
    }

    /** The SDK's worker runs its job and reports the job's result to the future WorkManager waits on. */
    @Test
    fun workerReportsItsJobsResult() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = SdkPreferences.getInstance(context)
        preferences.setSdkSetupInternally(true)
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf(GallevoWorker::class.java.name, "RESET_CONNECTIONS"), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )

        val result = runCatching { GallevoWorker(context, parameters).startWork().get(10, TimeUnit.SECONDS) }
        preferences.setSdkSetupInternally(false)
        GallevoImpl.getOrCreateInstance(context)

        assertEquals(ListenableWorker.Result.success(), result.getOrNull())
    }

    /** A log file's header, read back, is the client info written there, in a hash set too. */
    @Test
    fun logHeaderReadsBackAsTheWrittenClientInfo() {
        val written = ClientInfo(JSONObject(mapOf("build_version" to "4.2", "device_version" to "35",
            "device_type" to "Google-Pixel", "installation_id" to "a1", "package_name" to "com.onstar.guardian")))
        val file = File.createTempFile("current", ".txt")
        FileWriter(file).use { LogHeaderWriter(written).writeTo(it) }

        val read = SdkUtils.readLogHeader(file)

        assertEquals(written, read)
        assertTrue(hashSetOf(written).contains(read))
    }
}
