package anr

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.executor.Executors2
import com.instabug.library.Instabug
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder
import stubs.sdkserver.SdkServer
import java.util.concurrent.CountDownLatch
import app.start.waitFor

@RunWith(RobolectricTestRunner::class)
class AnrReportingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun exit(importance: Int, time: Long, description: String) = ApplicationExitInfoBuilder.newBuilder()
        .setProcessName(app.packageName).setReason(ApplicationExitInfo.REASON_ANR)
        .setImportance(importance).setTimestamp(time).setDescription(description).build()

    @Test
    fun foregroundAnrTheSystemRecordedIsReportedOnceAndBackgroundOnesAreNot() {
        // The capture the SDK's start queued has run (the main looper keeps turning meanwhile).
        val started = CountDownLatch(1)
        Executors2.execute({ started.countDown() }, "bg-anr-op")
        waitFor { started.takeIf { it.count == 0L } }
        SdkServer.clear()
        val manager = shadowOf(app.getSystemService(ActivityManager::class.java))
        val now = System.currentTimeMillis()
        manager.addApplicationExitInfo(exit(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, now, "Input dispatching timed out"))
        manager.addApplicationExitInfo(exit(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, now, "Broadcast of Intent"))

        val plugin = Instabug.anrPlugin!!
        plugin.migrateOldSessions(app)
        waitFor { SdkServer.received("instabug", "/crashes/anr").firstOrNull() }
        plugin.migrateOldSessions(app)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        val sent = SdkServer.received("instabug", "/crashes/anr")
        assertEquals(listOf("Input dispatching timed out"), sent.map { it.body.getString("payload") })
    }
}
