package com.instabug.bug

import android.app.Activity
import android.app.Application
import android.widget.EditText
import android.widget.TextView
import app.network6.RequestHolder
import app.network6.ResponseCallback
import app.report3.ReportType
import androidx.test.core.app.ApplicationProvider
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.Instabug
import com.instabug.library.networkv2.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.sdkserver.SdkServer
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.start.allViews

@RunWith(RobolectricTestRunner::class)
class BugReportingTest {
    private val dismissed = ArrayList<Pair<BugReporting.DismissType, ReportType>>()
    private lateinit var done: CountDownLatch

    @Before
    fun start() {
        SdkServer.clear()
        // The screen tree is process-wide: screens earlier tests left resumed are dropped.
        (factories.DeviceUtil.screensRoot.value as app.lifecycle6.ScreenContainer).let { root -> root.childNodes().toList().forEach { root.removeChild(it.id) } }
        BugReporting.networkManager = NetworkManager()
        done = CountDownLatch(1)
        BugReporting.setOnDismissCallback { type, report -> dismissed.add(type to report); done.countDown() }
    }

    /** The report screen BugReporting.show opened, started as the system would start it. */
    private fun openedScreen(): ActivityController<ReportingContainerActivity> {
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(ReportingContainerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ReportingContainerActivity::class.java, intent).setup()
    }

    @Test
    fun messageTypedOnTheReportScreenReachesTheReportServer() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Instabug.identifyUser("guid-1", null, "guid-1")

        BugReporting.show(ReportType.FEEDBACK.ordinal, 2)
        val screen = openedScreen().get()
        val all = allViews(screen.window.decorView)
        assertTrue(all.any { it is TextView && it.text == "Feedback" })
        all.filterIsInstance<EditText>().single().setText("The map stays blank")
        all.single { it.contentDescription == "Send suggestion" }.performClick()

        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertTrue(screen.isFinishing)
        val report = SdkServer.received("instabug", "/bugs").single()
        assertEquals("feedback", report.body.getString("type"))
        assertEquals("The map stays blank", report.body.getString("message"))
        assertEquals(Activity::class.java.name, report.body.getString("current_view"))
        assertEquals("guid-1", report.body.getString("user_id"))
        // The program's start built the SDK with the app's token.
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(app.getString(com.onstar.guardian.R.string.instabug_token), report.headers["IBG-APP-TOKEN"])
        assertEquals(listOf(BugReporting.DismissType.SUBMIT to ReportType.FEEDBACK), dismissed)
    }

    @Test
    fun closingTheReportScreenUnsentCancelsTheReport() {
        BugReporting.show(ReportType.BUG.ordinal, 0)
        val screen = openedScreen()
        allViews(screen.get().window.decorView).single { it.contentDescription == "Close bug report" }.performClick()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()

        assertEquals(listOf(BugReporting.DismissType.CANCEL to ReportType.BUG), dismissed)
        assertTrue(SdkServer.received("instabug", "/bugs").isEmpty())
    }

    @Test
    fun anAttachmentAddedToTheReportIsListedOnTheOpenReportScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CurrentReportHolder.getInstance().e(app)
        CurrentReportHolder.getInstance().a = CurrentReportHolder.Report()
        try {
            BugReporting.show(ReportType.BUG.ordinal, 0)
            val screen = openedScreen().get()
            CurrentReportHolder.getInstance().a.addAttachment(android.net.Uri.fromFile(java.io.File(app.cacheDir, "extra_shot.png")), "extra_image", false)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue(allViews(screen.window.decorView).any { it is TextView && it.text == "extra_shot.png" })
            // The message typed on the screen is kept in the report being composed.
            allViews(screen.window.decorView).filterIsInstance<EditText>().single().setText("Seen twice")
            assertEquals("Seen twice", CurrentReportHolder.getInstance().a.e)
        } finally {
            CurrentReportHolder.getInstance().g()
        }
    }

    @Test
    fun aSecondReportIsRefusedUntilTheFirstEndsAndAFailedOneIsCancelled() {
        val held = ArrayList<ResponseCallback?>()
        BugReporting.networkManager = object : NetworkManager() {
            override fun doRequest(feature: String, type: Int, request: RequestHolder, callback: ResponseCallback?) {
                held.add(callback)
            }
        }
        BugReporting.show(0, 2)
        BugReporting.show(1, 2)
        BugReporting.send("first")
        assertEquals(1, held.size)
        assertEquals(162, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.getIntExtra("com.instabug.library.process", 0))
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity)

        held.single()!!.onFailure2(IOException("offline"))
        assertEquals(listOf(BugReporting.DismissType.CANCEL to ReportType.BUG), dismissed)

        BugReporting.show(2, 2)
        BugReporting.send("second")
        assertEquals(2, held.size)
        assertTrue(SdkServer.received("instabug", "/bugs").isEmpty())
    }
}
