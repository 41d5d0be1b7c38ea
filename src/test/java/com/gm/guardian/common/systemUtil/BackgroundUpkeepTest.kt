package com.gm.guardian.common.systemUtil

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.onboarding2.AlarmType
import app.start.HostKeyStore
import app.onboarding2.NotificationAlarmItem
import auth.AuthSession
import com.gm.guardian.GuardianApplication
import com.gm.guardian.service.GuardianTripService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/** J30: the boot and alarm receivers and the daily health check, as the app's graph joins them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundUpkeepTest {

    private val app = ApplicationProvider.getApplicationContext<GuardianApplication>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun installKeyStore() {
        HostKeyStore.install()
    }

    private fun signIn() {
        (app.appComponent.sessionManagerProvider.get() as AuthSession).authDetails!!.guid = "guid-1"
    }

    @Test
    fun bootReschedulesTheSixHourAlarmAndStartsTheTripService() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(6 * 60 * 60 * 1000L, alarm.interval)
        val started = shadowOf(app).nextStartedService
        assertEquals(GuardianTripService::class.java.name, started.component!!.className)
        assertEquals("actionOnBoot", started.action)
    }

    @Test
    fun bootWithoutLocationPermissionOrUserStartsNothing() {
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertNull(alarms.peekNextScheduledAlarm())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun reminderAlarmPostsItsMessageAsNotification() {
        val item = NotificationAlarmItem("Finish setting up", AlarmType.PERMISSIONS)

        AlarmReceiver().onReceive(app, Intent().putExtra("ONBOARDING_NOTIFICATION_SCREEN_KEY", item))

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val posted = manager.getNotification(item.notificationId)
        assertNotNull(posted)
        assertEquals("Finish setting up", posted.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun healthCheckBuiltByTheAppsWorkerFactorySkipsWhenNothingWasSent() {
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = app.workManagerConfiguration.workerFactory
            .createWorker(app, HealthCheckCoroutineWorker::class.java.name, parameters) as HealthCheckCoroutineWorker

        val result = runBlocking { worker.doWork() } as ListenableWorker.Result.Success

        assertTrue(result.outputData.getString("result")!!.startsWith("check skipped. lastApiSentTime="))
    }
}
